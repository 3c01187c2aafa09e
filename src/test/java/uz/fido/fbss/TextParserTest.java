/*
 * Checks how TextParser splits text into words with its default delimiters, a single delimiter
 * char, a delimiter string, or delimiters given to the parser, along with its low-level delimiter
 * scans. It also checks how FBSSPackedStruct packs a word's position, index and length into one
 * long and extracts the word back out of the text. -1 marks a missing or invalid record, and null
 * a missing word.
 */
package uz.fido.fbss;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TextParserTest {
  /**
   * The default delimiters include space, comma, ';' and '?' but not '!', as the first and fourth
   * cases show.
   */
  private final TextParser parser = new TextParser();

  @Test
  public void job11_splitsTextIntoWords() throws Exception {
    assertArrayEquals(new String[]{ "Hello", "world!" }, parser.parseTextStr("  Hello,  world!? "));
    // With ';' alone, spaces stay inside words, and runs of repeated or trailing delimiters yield
    // no empty words.
    assertArrayEquals(new String[]{ "a b", "c" }, parser.parseTextStr("a b;;c;", ';'));
    assertArrayEquals(new String[]{ "a", "b", "c" }, parser.parseTextStr("a b;;c", "; "));
    assertEquals(2, parser.parseText("ab  cd").length);
    assertArrayEquals(new char[]{ 'c', 'd' }, parser.parseText("ab--cd", '-')[1]);
    assertArrayEquals(new char[]{ 'c', 'd' }, parser.parseText("ab-,cd", "-,")[1]);

    final TextParser own = new TextParser(new char[]{ '|' });
    assertEquals("|", own.getDelimeters());
    assertArrayEquals(new char[]{ '|' }, own.getDelimeterChars());
    assertArrayEquals(new String[]{ "a b", "c" }, new TextParser("|").parseTextStr("a b|c"));

    final char[] text = "ab, cd".toCharArray();
    assertTrue(TextParser.isDelimiter(own.getDelimeterChars(), '|'));
    // findDelimeter returns 2, the index of the comma, and skipDelimeters from there returns 4,
    // the first non-delimiter.
    assertEquals(2, TextParser.findDelimeter(text, 0, text.length, TextParser.DEF_DELIMETERS));
    assertEquals(4, TextParser.skipDelimeters(text, 2, text.length, TextParser.DEF_DELIMETERS));
    // Slot 2 is past the end, so the array grows to three and gets the two chars from offset 4.
    final char[][] words = TextParser.putWord(new char[2][], 2, text, 4, 2);
    assertEquals(3, words.length);
    assertArrayEquals(new char[]{ 'c', 'd' }, words[2]);
  }

  @Test
  public void noWordsAndDelimiterChoice() throws Exception {
    assertEquals(0, parser.parseText(null).length);
    assertEquals(0, parser.parseText("", ' ').length);
    assertEquals(0, parser.parseText(" ,; ").length);
    assertEquals(0, parser.parseText("   ", ' ').length);
    // an empty delimiter string does no splitting; null takes the parser's delimiters
    assertArrayEquals(new String[]{ "a b" }, parser.parseTextStr("a b", ""));
    // A null delimiter string falls back to this parser's own " ".
    assertArrayEquals(new String[]{ "a", "b" }, new TextParser(" ").parseTextStr("a b", (String)null));
    final char[] text = " ,".toCharArray();
    // When only delimiters remain, skipDelimeters returns the end bound 2.
    assertEquals(2, TextParser.skipDelimeters(text, 0, 2, TextParser.DEF_DELIMETERS));
    // With no delimiter before the end bound 1, findDelimeter returns that bound.
    assertEquals(1, TextParser.findDelimeter("ab".toCharArray(), 0, 1, TextParser.DEF_DELIMETERS));
  }

  @Test
  public void manyWordsGrowTheResult() throws Exception {
    // Forty one-letter words exercise growth of the result array in both split forms.
    final String[] many = new String[40];
    Arrays.fill(many, "w");
    final String text = String.join(" ", many);
    assertArrayEquals(many, parser.parseTextStr(text));
    assertArrayEquals(many, parser.parseTextStr(text, ' '));
    // Asking from index 0 with a bound of 100 returns only the 40 words that exist.
    assertEquals(40, parser.getPackedWordPosLens(text, null, 0, 100).length);
  }

  @Test
  public void job12_wordPositionIndexLengthPacked() throws Exception {
    // "cd" starts at position 3, has word index 1 and length 2, and "ef" starts at 6 with index 2.
    final long cd = FBSSPackedStruct.packPosIndexLen(3, 1, (short)2);
    final long ef = FBSSPackedStruct.packPosIndexLen(6, 2, (short)2);
    // A null delimiter means the parser's own; starting at word index 1 yields records only for cd
    // and ef, the words that exist.
    assertArrayEquals(new long[]{ cd, ef }, parser.getPackedWordPosLens("ab cd ef", null, 1, 3));
    assertEquals(ef, parser.getPackedWordPosLen("ab cd ef", " ", 2));
    assertEquals("cd", parser.extractWordByIndex("ab cd ef", null, 1));

    final long rec = FBSSPackedStruct.packPosIndexLen(5, 2, (short)3);
    // Position is shifted by 34 bits, index by 8, and length fills the low 8 bits, so 5, 2, 3
    // gives 5·2^34 + 512 + 3.
    assertEquals(5L*(1L << 34) + 2*256 + 3, rec);
    final int[] pos = new int[1], index = new int[1];
    final short[] len = new short[1];
    assertTrue(FBSSPackedStruct.unPackPosIndexLen(rec, pos, index, len));
    assertEquals(5, pos[0]);
    assertEquals(2, index[0]);
    assertEquals(3, len[0]);
    assertEquals(5, FBSSPackedStruct.extractWordPos(rec));
    assertEquals(2, FBSSPackedStruct.extractWordIndex(rec));
    assertEquals(3, FBSSPackedStruct.extractWordLength(rec));
    assertEquals("cd", FBSSPackedStruct.extractWord("ab cd", cd));
  }

  @Test
  public void packedFieldLimits() {
    // The fields are 29, 26 and 8 bits wide; the largest values round-trip, and any value too
    // large or negative gives -1.
    final int maxPos = (1 << 29) - 1, maxIndex = (1 << 26) - 1;
    final long rec = FBSSPackedStruct.packPosIndexLen(maxPos, maxIndex, (short)255);
    assertEquals(maxPos, FBSSPackedStruct.extractWordPos(rec));
    assertEquals(maxIndex, FBSSPackedStruct.extractWordIndex(rec));
    assertEquals(255, FBSSPackedStruct.extractWordLength(rec));
    assertEquals(-1, FBSSPackedStruct.packPosIndexLen(1 << 29, 0, (short)0));
    assertEquals(-1, FBSSPackedStruct.packPosIndexLen(0, 1 << 26, (short)0));
    assertEquals(-1, FBSSPackedStruct.packPosIndexLen(0, 0, (short)256));
    assertEquals(-1, FBSSPackedStruct.packPosIndexLen(-1, 0, (short)0));

    final int[] pos = { 7 };
    // Unpacking -1 returns false and leaves the output arrays unchanged.
    assertFalse(FBSSPackedStruct.unPackPosIndexLen(-1, pos, new int[1], new short[1]));
    assertEquals(7, pos[0]);
    assertEquals(-1, FBSSPackedStruct.extractWordPos(-1));
    assertEquals(-1, FBSSPackedStruct.extractWordIndex(-1));
    assertEquals(-1, FBSSPackedStruct.extractWordLength(-1));
    assertNull(FBSSPackedStruct.extractWord("ab", -1));
    assertNull(FBSSPackedStruct.extractWord(null, 0));
    // a length running past the text is cut at its end
    assertEquals("b", FBSSPackedStruct.extractWord("ab", FBSSPackedStruct.packPosIndexLen(1, 0, (short)5)));
  }

  @Test
  public void packedLengthIsCappedAt255() throws Exception {
    // A 300-char word at position 3 is stored with its length capped at 255, so extraction returns
    // only its first 255 chars.
    final char[] longWord = new char[300];
    Arrays.fill(longWord, 'x');
    final String text = "ab " + new String(longWord);
    final long rec = parser.getPackedWordPosLen(text, null, 1);
    assertEquals(3, FBSSPackedStruct.extractWordPos(rec));
    assertEquals(255, FBSSPackedStruct.extractWordLength(rec));
    assertEquals(255, parser.extractWordByIndex(text, null, 1).length());
  }

  @Test
  public void missingPackedWords() throws Exception {
    // Empty text or an empty delimiter string gives null, not an empty array, while a start index
    // past the last word gives an empty array.
    assertNull(parser.getPackedWordPosLens("", null, 0, 1));
    assertNull(parser.getPackedWordPosLens("ab", "", 0, 1));
    assertEquals(0, parser.getPackedWordPosLens("ab cd", null, 2, 1).length);
    // A missing index or a null text gives -1, and extractWordByIndex gives null for an index
    // beyond the words.
    assertEquals(-1, parser.getPackedWordPosLen("ab cd", null, 2));
    assertEquals(-1, parser.getPackedWordPosLen(null, null, 0));
    assertNull(parser.extractWordByIndex("ab cd", null, 5));
  }
}
