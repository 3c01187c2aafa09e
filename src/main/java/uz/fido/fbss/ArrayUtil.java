package uz.fido.fbss;

public class ArrayUtil {

  /**
   * Gets version of the <b>ArrayUtil</b> class as string.
   * <p>Version format: yyyyMMdd</p>
   *
   * @return String - current version of the <b>ArrayUtil</b> class
   */
  public static String getVersion() {
    return "20200628";
  }

  /**
   * Gets version of the <b>ArrayUtil</b> class as string in long format.
   *
   * @return String - current version of the <b>ArrayUtil</b> class in long format
   */
  public static String getVersionLongFormat() {
    return FBSSVersion.toVersionLongFormat(getVersion());
  }


	/**
	 * Each word becomes its own String, in the same order. A null or empty array gives an empty
	 * array.
	 */
	public static String[] asStringArray(char[][] wordArray) throws Exception {
    if (wordArray == null || wordArray.length == 0) {
      return new String[]{};
    }

		final String[] result = new String[wordArray.length];
		for( int i = 0; i < wordArray.length; i++ )
			result[i] = new String(wordArray[i]);

		return result;
	}

	/**
	 * The whole text becomes one single word, because no splitting is done here. A null or empty
	 * text gives no words.
	 */
	public static char[][] asWordArray(String text) throws Exception {
	  if (text == null || text.isEmpty())
	    return new char[0][];

	  return new char[][]{text.toCharArray()};
  }

  public static char[][] asWordArray(String[] words) throws Exception {
	  if (words == null || words.length == 0)
      return new char[0][];

    final char[][] result = new char[words.length][];
    for( int i = 0; i < words.length; i++ )
      result[i] = words[i].toCharArray();

    return result;
  }

	/**
	 * The array grows by half its length, rounded down, so 8 becomes 12 and 12 becomes 18. A
	 * length of 0 or 1 grows by one.
	 */
	public static char[][] grow(char[][] buf) throws Exception {
		int oldLen = buf.length;
		final char[][] newBuf = new char[oldLen + Math.max(1, oldLen >> 1)][];
		System.arraycopy(buf, 0, newBuf, 0, oldLen);
		return newBuf;
	}

	public static int[] grow(int[] buf) throws Exception {
		int oldLen = buf.length;
		final int[] newBuf = new int[oldLen + Math.max(1, oldLen >> 1)];
		System.arraycopy(buf, 0, newBuf, 0, oldLen);
		return newBuf;
	}

	public static long[] grow(long[] buf) throws Exception {
		int oldLen = buf.length;
		final long[] newBuf = new long[oldLen + Math.max(1, oldLen >> 1)];
		System.arraycopy(buf, 0, newBuf, 0, oldLen);
		return newBuf;
	}

	/**
	 * Keeps only the first count entries, and a negative count is taken as 0. If buf is null or
	 * already no longer than count, that same array is returned, not a copy.
	 */
	public static char[][] trim(char[][] buf, int count) throws Exception {
		count = Math.max(0, count);
		if (buf == null || buf.length <= count)
      return buf;

		final char[][] tmp = new char[count][];
		System.arraycopy(buf, 0, tmp, 0, count);
		return tmp;
	}

	public static long[] trim(long[] buf, int count) throws Exception {
		count = Math.max(0, count);
		if (buf == null || buf.length <= count)
      return buf;

		final long[] tmp = new long[count];
		System.arraycopy(buf, 0, tmp, 0, count);
		return tmp;
	}

	/**
	 * If index is past the end, buf grows once. Callers must keep the returned array, because it
	 * may be a new one.
	 */
	public static char[][] putWord(char[][] buf, int index, char[] source,
                                 int fromPos, int count) throws Exception {
		if (index >= buf.length)
			buf = grow(buf);

		buf[index] = new char[count];
		System.arraycopy(source, fromPos, buf[index], 0, count);
		return buf;
	}
}
