package uz.fido.fbss;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringConverterTest {
  @Test
  public void job13_wrongKeyboardLayout() {
    final char[] keys = "ghbdtn".toCharArray();
    assertArrayEquals("ПРИВЕТ".toCharArray(), StringConverter.transliterate(keys));
    assertArrayEquals("ghbdtn".toCharArray(), keys);
    assertEquals("HELLO 1", StringConverter.transliterate("руддщ 1"));
    final StringBuilder sb = new StringBuilder("ghbdtn");
    StringConverter.transliterate(sb);
    assertEquals("ПРИВЕТ", sb.toString());
    assertArrayEquals("ЎҚ".toCharArray(), StringConverter.transliterate("os".toCharArray(), 'U'));
    assertEquals("ЎҚ", StringConverter.transliterate("os", 'U'));
    final StringBuilder uz = new StringBuilder("os");
    StringConverter.transliterate(uz, 'U');
    assertEquals("ЎҚ", uz.toString());
  }

  @Test
  public void keyboardTables() {
    // russian keys O and S are Щ and Ы; the uzbek ones are Ў and Қ, which go back to O and S
    assertEquals("ЩЫ", StringConverter.transliterate("os"));
    assertEquals("OS", StringConverter.transliterate("ЎҚ", 'U'));
    assertEquals("OS", StringConverter.transliterate("ЩЫ", 'R'));
    // letters on the keys of delimiters stay letters
    assertEquals("ЖХЪБЮҒҲ", StringConverter.transliterate("жхъбюғҳ"));
    assertEquals("'`", StringConverter.transliterate("эё"));
  }

  @Test
  public void job14_cyrillicToLatin() {
    assertEquals("SHUXRAT OBEKT", StringConverter.convertToLatin("Шухрат объект"));
    assertEquals("JON", StringConverter.convertToLatin("Джон"));
    assertEquals("SHOLA", StringConverter.convertToLatin("ijkf", true));
    assertEquals("UGIL", StringConverter.convertToLatin("o-bk", true, 'U'));
    assertEquals("", StringConverter.convertToLatin(null));
    assertEquals("", StringConverter.convertToLatin(""));
  }

  @Test
  public void pairsMergeOnlyAtWordStarts() {
    assertEquals("XAN AKHMED (FIL) XODJA", StringConverter.convertToLatin("khan akhmed (phil) Ходжа"));
    // a merged pair never starts a new word
    assertEquals("OG'IL G", StringConverter.convertToLatin("o'g'il g`"));
  }
}
