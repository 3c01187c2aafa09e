package uz.fido.fbss;

/*
 Describes functions for packing/unpacking indexes and
 data signs of searched word in text.
 Represents structure:

  {
    int position;  // 29 bit
    int textIndex; // 26 bit
    short length;  // 8 bit
  }
*/
public class FBSSPackedStruct {
  /**
   * Gets version of the <b>FBSSPackedStruct</b> class as string.
   * <p>Version format: yyyyMMdd</p>
   *
   * @return String - current version of the <b>FBSSPackedStruct</b> class
   */
  public static String getVersion() {
    return "20200628";
  }

  /**
   * Gets version of the <b>FBSSPackedStruct</b> class as string in long format.
   *
   * @return String - current version of the <b>FBSSPackedStruct</b> class in long format
   */
  public static String getVersionLongFormat() {
    return FBSSVersion.toVersionLongFormat(getVersion());
  }


  /**
	 * Packs position, index, length of word in the text
   * to one long number.
   * <p>* Param pos   - position of the word start in the text; 29 bit
   * <br>* Param index - index of the text that the word is located in; 26 bit
   * <br>* Param len   - length of the word in characters; 8 bit
   *
   * @return packed value, or -1 if any parameter is out of range</p>
 	 */
	public static long packPosIndexLen(int pos, int index, short len) {
    // Bit layout from high to low: pos in bits 34..62, index in bits 8..33 and len in bits 0..7.
    // Bit 63 stays 0, so a valid record is never negative and -1 can mark failure.
    if (pos < 0 || pos >= (1 << 29) || index < 0 || index >= (1 << 26) || len < 0 || len >= (1 << 8))
			return -1;

		// The fields do not overlap, so adding them gives the same result as OR. Example: pos 5,
		// index 2 and len 3 give 5*2^34 + 2*256 + 3 = 85899346435.
		return ((long)pos << 34) + ((long)index << 8) + len;
	}

	/**
	 * Unpacks a packed value into the <pos>, <index>, <len> parameters
   * <p>* Param rec        - packed value
   * <br>* @param pos      - position of the word start in the text; 29 bit
   * <br>* @param index    - index of the text that the word is located in; 26 bit
   * <br>* @param len      - length of the word in characters; 8 bit
   *
   * @return              - if unpacking was successful</p>
 	 */
	public static boolean unPackPosIndexLen(long rec, int[] pos, int[] index, short[] len) {
		// Results are written to element 0 of each array, so each array needs at least one
		// element. Nothing is written when rec is negative.
		if (rec < 0)
			return false;

		len[0] = (short)(rec & 0xFF);
		// 0x3FFFFFF keeps exactly the 26 index bits.
		index[0] = (int)((rec >> 8) & 0x3FFFFFF);
		// No mask is needed here: rec is non-negative, so this shift leaves only the 29 position
		// bits.
		pos[0] = (int)(rec >> 34);
		return true;
	}

	/**
	 * Extracts position of the word from the packed value
   *
   * @param rec - packed value
   *
   * @return position of the word in the text, or -1 if rec is negative
 	 */
	public static int extractWordPos(long rec) {
		if (rec < 0)
			return -1;

		return (int)(rec >> 34);
	}

	/**
	 * Extracts index of the text that contains the word
   * @param rec - packed value
   *
   * @return index of the text, or -1 if rec is negative
	 */
	public static int extractWordIndex(long rec) {
		if (rec < 0)
			return -1;

		return (int)((rec >> 8) & 0x3FFFFFF);
	}

  /**
   * Extracts length of the word from the packed value
   *
   * @param rec - packed value
   *
   * @return length of the word, or -1 if rec is negative
 	 */
	public static int extractWordLength(long rec) {
		if (rec < 0)
			return -1;

		return (int)(rec & 0xFF);
	}

  /**
   * @return the word described by rec, or null if text is null or rec is negative
 	 */
	public static String extractWord(String text, long rec) {
		if (text == null || rec < 0)
			return null;

    final int pos = extractWordPos(rec);
    final int len = extractWordLength(rec);
    // The end is clamped to the text length, so a stored length running past the text is cut
    // short. pos itself must still lie within the text.
    final int end = Math.min(pos + len, text.length());
		return text.substring(pos, end);
	}
}
