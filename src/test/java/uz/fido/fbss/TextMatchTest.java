/*
 * Checks TextMatch's plain substring search over char arrays and its percentage scores. matches
 * gives the share of the text taken by the sub text, for example 3 of 12 letters is 25. For word
 * lists, the sub words must appear in order and each text word serves only one of them. like
 * reports whether such a match exists.
 */
package uz.fido.fbss;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextMatchTest {
  private static char[] w(String word) {
    return word.toCharArray();
  }

  private static char[][] words(String... list) throws Exception {
    return ArrayUtil.asWordArray(list);
  }

  @Test
  public void job15_wordHoldsWord() throws Exception {
    assertEquals(6, TextMatch.indexOf(w("hello world"), w("world")));
    assertEquals(7, TextMatch.indexOf(w("hello world"), 5, w("o")));
    assertTrue(TextMatch.isMatch(w("hello"), w("ell")));
    assertEquals(25, TextMatch.matches(w("ABCDEFGHIJKL"), w("ABC")));
    // AB covers half of ABCD and XY all of XY, which averages to 75.
    assertEquals(75, TextMatch.matches(words("ABCD", "XY"), words("AB", "XY")));
    assertTrue(TextMatch.like(w("hello"), w("llo")));
    assertTrue(TextMatch.like(words("ABCD", "XY"), words("XY")));
    assertFalse(TextMatch.like(w("hello"), w("lol")));
    // a found sub text never rounds down to 0, the value for not found
    assertEquals(1, TextMatch.matches(w(String.format("%150s", "b")), w("b")));
    assertTrue(TextMatch.like(words(String.format("%150s", "b")), words("b")));
  }

  @Test
  public void searchEdges() {
    // a failed check resumes one past the start
    assertEquals(1, TextMatch.indexOf(w("aab"), w("ab")));
    assertEquals(-1, TextMatch.indexOf(w("ab"), w("abc")));
    assertEquals(-1, TextMatch.indexOf(w("ab"), 2, w("b")));
    assertEquals(-1, TextMatch.indexOf(w("ab"), -1, w("b")));
    // An empty sub text is found at the start index, even at the very end, and matches scores it
    // 100.
    assertEquals(2, TextMatch.indexOf(w("ab"), 2, w("")));
    assertEquals(100, TextMatch.matches(w("ab"), w("")));
    // The letters of "ba" are all present in "ab" but not in that order, so the score is 0.
    assertEquals(0, TextMatch.matches(w("ab"), w("ba")));
  }

  @Test
  public void wordListsKeepOrder() throws Exception {
    // Sub words found out of order score 0.
    assertEquals(0, TextMatch.matches(words("XY", "ABCD"), words("AB", "XY")));
    // a text word serves one sub word only
    assertEquals(0, TextMatch.matches(words("ABAB"), words("AB", "AB")));
    // An empty sub-word list scores 0 and does not count as like.
    assertEquals(0, TextMatch.matches(words("AB"), new char[0][]));
    assertFalse(TextMatch.like(words("AB"), new char[0][]));
  }
}
