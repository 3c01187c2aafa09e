/*
 * Checks the helpers that convert between string arrays and char-word arrays, grow and trim
 * buffers, and copy a slice of a word into a slot, plus the version strings each class reports.
 * The grow cases expect about half again, with at least one extra slot: 8 to 12, 12 to 18, 2 to 3
 * and 1 to 2.
 */
package uz.fido.fbss;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayUtilTest {
  @Test
  public void job16_wordArrays() throws Exception {
    final char[][] words = ArrayUtil.asWordArray(new String[]{ "ab", "cd" });
    assertArrayEquals(new String[]{ "ab", "cd" }, ArrayUtil.asStringArray(words));
    // A single string is not split, so "a b" comes back as one word with its space.
    assertArrayEquals(new char[][]{ "a b".toCharArray() }, ArrayUtil.asWordArray("a b"));
    assertEquals(12, ArrayUtil.grow(new char[8][]).length);
    assertEquals(18, ArrayUtil.grow(new int[12]).length);
    final long[] grown = ArrayUtil.grow(new long[]{ 1, 2 });
    assertArrayEquals(new long[]{ 1, 2, 0 }, grown);
    assertArrayEquals(new long[]{ 1 }, ArrayUtil.trim(grown, 1));
    assertArrayEquals(new char[][]{ words[0] }, ArrayUtil.trim(words, 1));
    // Index 2 is past the two slots, so the array grows to three, and the two chars from offset 1
    // of "xyz" are stored there.
    final char[][] put = ArrayUtil.putWord(words, 2, "xyz".toCharArray(), 1, 2);
    assertEquals(3, put.length);
    assertArrayEquals("yz".toCharArray(), put[2]);
  }

  @Test
  public void edges() throws Exception {
    assertEquals(0, ArrayUtil.asStringArray(null).length);
    assertEquals(0, ArrayUtil.asWordArray((String)null).length);
    assertEquals(0, ArrayUtil.asWordArray("").length);
    assertEquals(0, ArrayUtil.asWordArray((String[])null).length);
    assertEquals(2, ArrayUtil.grow(new char[1][]).length);
    assertArrayEquals(new char[][]{ "b".toCharArray() }, ArrayUtil.putWord(new char[0][], 0, "ab".toCharArray(), 1, 1));
    final long[] buf = { 1, 2 };
    // Trimming to the current length returns the same instance, while a negative length gives an
    // empty array.
    assertSame(buf, ArrayUtil.trim(buf, 2));
    assertEquals(0, ArrayUtil.trim(buf, -1).length);
    assertNull(ArrayUtil.trim((char[][])null, 1));
  }

  @Test
  public void job17_versions() {
    assertEquals("->>28062020<<-", FBSSVersion.toVersionLongFormat("20200628"));
    assertEquals("20200628", FBSSVersion.getVersion());
    assertEquals("->>28062020<<-", FBSSVersion.getVersionLongFormat());
    assertEquals("->>28062020<<-", SmartSearch.getVersionLongFormat());
    assertEquals("->>28062020<<-", TextParser.getVersionLongFormat());
    assertEquals("->>28062020<<-", ArrayUtil.getVersionLongFormat());
    assertEquals("->>28062020<<-", FBSSPackedStruct.getVersionLongFormat());
    assertEquals("20211111", StringConverter.getVersion());
    assertEquals("20211112", TextMatch.getVersion());
    assertNull(FBSSVersion.toVersionLongFormat(null));
    // A version string that is null or not eight characters long gives null.
    assertNull(FBSSVersion.toVersionLongFormat("2020062"));
  }
}
