/*
 * Swaps System.out for an in-memory stream, runs App.main with an argument, and expects exactly
 * one "Hello World!" line; the finally block puts the real stream back even if main throws.
 */
package uz.fido;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppTest {
  @Test
  public void job18_printsGreeting() {
    final PrintStream out = System.out;
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      App.main(new String[]{ "ignored" });
    } finally {
      System.setOut(out);
    }
    assertEquals("Hello World!" + System.lineSeparator(), buf.toString());
  }
}
