package uz.fido.fbss;

/**
 * Searcher and comparer of words and texts.
 * Once created can be used many times to search for a text substring
 * or to compare any words or texts.
 */
public class SmartSearch {

  /**
   * Gets version of the <b>SmartSearch</b> class as string.
   * <p>Version format: yyyyMMdd</p>
   *
   * @return String - current version of the <b>SmartSearch</b> class
   */
  public static String getVersion() {
    return "20200628";
  }

  /**
   * Gets version of the <b>SmartSearch</b> class as string in long format.
   *
   * @return String - current version of the <b>SmartSearch</b> class in long format
   */
  public static String getVersionLongFormat() {
    return FBSSVersion.toVersionLongFormat(getVersion());
  }

  /**
   * Base (preferential) instance for searching and comparing
   */
  public static final SmartSearch searcher = new SmartSearch();

  /**
   * Type of operation for comparing texts
   */
  public static final int CF_COMPARE_TEXT = 0;
  /**
   * Type of operation for comparing full names of persons
   */
  public static final int CF_COMPARE_FULLNAMES = 1;
  /**
   * Type of operation for searching subtext in the source string
   */
  public static final int CF_FIND_SUBTEXT = 2;
  /**
   * Type of operation for searching full name of person
   */
  public static final int CF_FIND_FULLNAME = 3;
  /**
   * Type of operation for searching any words of a subtext in the text
   */
  public static final int CF_FIND_ANY_WORDS = 4;
  /**
   * Extra distance allowed between matched words of a full name
   * before the similarity is reduced
   */
  public final static int FULL_NAME_DELTA = 3;

  /**
   * TextParser is instance used for words separation from
   * source text or other simple textual string
   *
   * @see TextParser
   */
  private final TextParser parser;

  /**
   * Value of similarity that means 100% equality
   */
  private int exactMatchValue = 100;
  /**
   * Minimum value of similarity with that similarity
   * it is considered that words are matched
   */
  private int minMatchValue = 50;

  /**
   * <pre>
   * Creates searcher with default settings
   * </pre>
   */
  public SmartSearch() {
    this(100, 50, null);
  }

  /**
   * <pre>
   * Creates searcher with exact match value
   * and minimum match value given as parameters
   * Default delimiters are applied
   * </pre>
   *
   * @param exactMatchVal - exact match value of similarity
   * @param minMatchVal   - minimum possible value of similarity (100*%)
   */
  public SmartSearch(int exactMatchVal, int minMatchVal) {
    this(exactMatchVal, minMatchVal, null);
  }

  /**
   * <pre>
   * Creates searcher with exact match value
   * and minimum match value given as parameters
   * (exact match value is at least 100,
   * minimum match value is at most 3/4 of it)
   * </pre>
   *
   * @param exactMatchVal - exact match value of similarity
   * @param minMatchVal   - minimum possible value of similarity (100*%)
   * @param delims        - word delimiters
   */
  public SmartSearch(int exactMatchVal, int minMatchVal, String delims) {
    super();
    this.exactMatchValue = Math.max(100, exactMatchVal);
    // With exactMatchValue 100, a requested minimum of 90 becomes 75 and a negative one becomes 0.
    this.minMatchValue = Math.min(Math.max(0, minMatchVal), 3 * this.exactMatchValue / 4);
    parser = new TextParser(delims);
  }

  /**
   * @return text parser, used in this instance
   */
  public TextParser getParser() {
    return parser;
  }


  /**
   * Inserts (similarity, saveIndex) packed as 128*saveIndex+similarity into buf[index],
   * keeping the table ordered by descending similarity; grows the table when full.
   */
  public static void putDescOrdered( int[][] buf, int index, int similarity, int saveIndex ) throws Exception {
    // Row index of buf holds the candidates of one word. A 0 entry is an empty slot.
    int[] row = buf[index];
    int rowLength = row.length;

    // The row grows when its last slot is used, so the shift below never pushes a stored candidate
    // off the end.
    if( row[rowLength-1] != 0 ) {
      row = ArrayUtil.grow(row);
      rowLength = row.length;
      buf[index] = row;
    }

    // Skips over higher similarities. A new entry goes before existing entries of equal similarity
    // and stops at the first empty slot.
    int pos = 0;
    while( pos < rowLength && similarity < (row[pos] & 0x7F) ) pos++;

    if( pos < rowLength ) {
      // The tail shifts only when the slot is taken. After the check above, the element shifted
      // out is an empty slot.
      if( row[pos] > 0 && pos < rowLength-1 )
        System.arraycopy( row, pos, row, pos+1, rowLength-pos-1 );

      // Example: similarity 80 for word 3 is stored as 3*128 + 80 = 464. Similarity must stay
      // below 128 to fit in 7 bits.
      row[pos] = similarity+(saveIndex << 7);
    }
  }

  /**
	 * Runs the comparing method 10000 times (for speed tests)
   *
   * @param left  - first text
   * @param right - second text
   *
   * @return - average similarity in percent
	 */
	public static double testSpeed(String left, String right) {
		// left and right must not be null.
		double d = 0;
		final char[] leftBuf  = left.toCharArray();
		final char[] rightBuf = right.toCharArray();
		final int count = 10000;

		for( int i = 0; i < count; i++ )
			d += searcher.calcSimilarity(leftBuf, rightBuf);

    // The mean similarity from 0 to 1 becomes a whole percent, so 0.8347 gives 83.
    return Math.round(100*d/count);
	}

  public static double calc_SimilarityOfWords(String left, String right) {
		return searcher.calcSimilarityOfWords(left, right);
	}

  /**
   * Calculates similarity of two words using Jaro-Winkler algorithm.
   * <p>Returns similarity normalized by <b>exactMatchValue</b>:<br />
   * exactMatchValue - is totally equal<br />
   * 0 - is not similar at all</p>
   *
   * @param left  - first word
   * @param right - second word
   *
   * @return int - similarity of words
   */
	public int calcSimilarityOfWords(String left, String right) {
		// Null words are not accepted here, because toCharArray runs before the null check in
		// calcSimilarity.
		return calcSimilarityNorm(left.toCharArray(), right.toCharArray());
	}


	/**
   * Calculates similarity of two full names using the base instance.
   *
   * @param left  - first  fullName
   * @param right - second fullName
   *
   * @see #calcSimilarityOfFullNames(String, String)
   *
   * @return     - similarity of fullNames<br>
                 0 if one of the parameters is null
	*/
  public static int calc_SimilarityOfFullNames(String left, String right) throws Exception {
    return searcher.calcSimilarityOfFullNames(left, right);
  }

  /**
   * <pre>Calculates similarity of two texts as full names of persons
   * (words are compared using Jaro-Winkler algorithm, order of words is not important).
   *   exactMatchValue - is totally equal
   *   0 - is not similar at all, or any of the parameters is null
   * </pre>
   *
   * @param left  - first  text
   * @param right - second text
   *
   * @return fullNames similarity in %
   */
  public int calcSimilarityOfFullNames(String left, String right) throws Exception {
    return calcTextSimilarity(left, right, CF_COMPARE_FULLNAMES);
  }

  public static int calc_SimilarityOfTexts(String left, String right) throws Exception {
     return searcher.calcSimilarityOfTexts(left, right);
  }

  /**
   * <pre>Calculates similarity of two texts by comparing of all their words.
   * Returns similarity of texts:
   * exactMatchValue - is totally equal
   * 0 - if one of parameters is null, or all the words of one text
   *   are not found in another text
   * </pre>
   *
   * @param left  - first  text
   * @param right - second text
   *
   * @return similarity in %
   */
  public int calcSimilarityOfTexts(String left, String right) throws Exception {
     return calcTextSimilarity(left, right, CF_COMPARE_TEXT);
  }

  public static int contains_FullName(String text, String fullName) throws Exception {
    return searcher.containsFullName(text, fullName);
  }

  /**
   * <pre>Checks how well text contains full name.
   * Searches for fullName inside given text without accounting the order of words.
   * Returns:
   * exactMatchValue - if all words of fullName are found in text
   * 0 - if none of the words of fullName are found in text,
   *     or one of the parameters is null
   * </pre>
   *
   * @param text     - text where search must be performed
   * @param fullName - fullName for search
   *
   * @return similarity in %
   */
  public int containsFullName(String text, String fullName) throws Exception {
    return calcTextSimilarity(text, fullName, CF_FIND_FULLNAME);
  }

  /**
   * @see #containsSubText(String, String)
   */
  public static int contains_SubText(String text, String subtext) throws Exception {
    return searcher.containsSubText(text, subtext);
  }

  /**
   * <pre>Calculates similarity of text and
   * words of a <i>subtext</i> (looks for the words).
   * Returns:
   * exactMatchValue - if all the words are found
   * 0 - if one of parameters is null or
   *     none of the words of one text are found in another.
   * </pre>
   *
   * @see #calcTextSimilarity(char[][], char[][], int)
   *
   * @param text    - whole text to be searched in
   * @param subtext - substring for searching
   *
   * @return similarity in %
   */
  public int containsSubText(String text, String subtext) throws Exception {
		return calcTextSimilarity(text, subtext, CF_FIND_ANY_WORDS);
	}

  public int calcTextSimilarity(String left, String right, int mode) throws Exception {
	  return calcTextSimilarity(parser.parseText(left, null), parser.parseText(right, null), mode);
	}

	public int calcTextSimilarity(String left, String right, String delims, int mode)
                                  throws Exception {
	  return calcTextSimilarity(parser.parseText(left, delims), parser.parseText(right, delims), mode);
	}

	public int calcTextSimilarity(char[][] left, char[][] right, int mode) throws Exception {
		return calcTextSimilarity(left, right, mode, null);
	}

	public int calcTextSimilarity(char[][] left, char[][] right, int mode, boolean[][] foundFlags)
                                                                             throws Exception {
		// Pairs each word of the shorter list with at most one word of the longer list. Exact
		// pairs are taken first, then the best free candidate, and the sum is divided by a divider
		// that depends on mode.
		if (left == null || right == null)
      return 0;

		// first to be longer
    final char[][] longer, shorter;
		boolean swapped;
		// With equal lengths, left counts as the longer list, so swapped stays false.
		if( left.length >= right.length ) {
			swapped = false;
			longer = left;
			shorter = right;
		}
		else {
			swapped = true;
			longer = right;
			shorter = left;
		}
    final int longerLength  = longer.length;
    final int shorterLength = shorter.length;
    final int minMatchVal   = minMatchValue;
    final int exactMatchVal = exactMatchValue;
		int findCount  = 0;
		// firstIndex and lastIndex mark the span of matched words in the longer list. They start
		// inverted so that the first match sets both.
		int firstIndex = longerLength;
		int lastIndex  = -1;
		boolean foundAll = false;

		final boolean[] foundLonger  = new boolean[longerLength];
		final boolean[] foundShorter = new boolean[shorterLength];
		// for each word of the shorter text: candidate words of the longer text,
		// packed as 128*index+similarity and ordered by descending similarity
    final int[][] similShorter = new int[shorterLength][];
    // Eight candidate slots per word to start; putDescOrdered grows a row when it fills.
    for( int i = 0; i < shorterLength; i++ )
			similShorter[i] = new int[8];


		// compare all words to each other; exact matches are taken at once,
    // partial matches are kept as candidates
		for( int i = 0; i < longerLength && !foundAll; i++ ) {
			for( int j = 0; j < shorterLength && !foundAll && !foundLonger[i]; j++ ) {
				if (foundShorter[j]) // this word is already matched exactly
           continue;

        // Word similarity as a whole percent from 0 to 100, as the candidate table packs it. The
        // match values are on the scale of exactMatchVal, so the percent is scaled to compare.
        int smlty = (int)(Math.round(100*calcSimilarity(longer[i], shorter[j])));
				if( smlty*exactMatchVal < 100*minMatchVal ) // not similar enough
				  continue;

        // Exact pairs are final: flagging both words keeps the inner loop and the candidate pass
        // from reusing them.
        if( smlty >= 100 ) {
					foundLonger[i] = true;
					foundShorter[j] = true;
					findCount++;
					firstIndex = Math.min(firstIndex, i);
					lastIndex  = Math.max(lastIndex, i);
					if( findCount >= shorterLength )
            foundAll = true;
				} // if
				else if( similShorter[j][0] == 0 )
          similShorter[j][0] = smlty+128*i;
				else
			    putDescOrdered( similShorter, j, smlty, i );
			} // for j
		} // for i findAll

		// sum the similarities: exact matches, or the best candidate
		// not yet used by another word
		long sumSmlty = 0;
		// When every shorter word has an exact pair, the candidate pass is skipped.
		if( foundAll )
			// every word in 2d text is found in 1st one !
			sumSmlty = exactMatchVal*shorterLength;
    else
			for( int i = 0; i < shorterLength; i++ )
      {
				if( !foundShorter[i] )
        {
					// Candidates are read in descending similarity, and the first one whose longer
					// word is still free is taken. Words are served in order, so an earlier word
					// can take a candidate that a later word rated higher. A word with no free
					// candidate adds 0.
					final int[] buf = similShorter[i];
					int j = 0;

					do
          {
						final int putVal = buf[j];
						final int smlty = putVal & 0x7F;
						// A zero similarity marks the first empty slot, so the rest of the row is
						// empty too.
						if (smlty == 0)
              break;

						// Dividing by 128 drops the 7 similarity bits and leaves the word index.
						final int index = putVal / 128;
						if( !foundLonger[index] )
            {
							foundLonger[index] = true;
							sumSmlty += smlty*exactMatchVal/100;
							firstIndex = Math.min(firstIndex, index);
							lastIndex  = Math.max(lastIndex, index);
							break;
						}
						j++;
					} while( j < buf.length );
				} // if
        else
          sumSmlty += exactMatchVal;
			} // for i

		double divider;
		switch (mode) {
			case CF_COMPARE_FULLNAMES:
        // A span of up to shorterLength+FULL_NAME_DELTA-1 words costs nothing, and a wider span
        // raises the divider. Example: 2 exact words at indexes 0 and 6 give interval 7 and
        // divider (2+7-3)/2 = 3, so the score is 200/3 = 67.
        final int interval = lastIndex-firstIndex+1;
				if (interval < shorterLength+FULL_NAME_DELTA)
          divider = shorterLength;
				else
          divider = (shorterLength+interval-FULL_NAME_DELTA)/2D;

        break;
			case CF_FIND_SUBTEXT:
				// Scattered matches score lower. Example: 2 exact words at indexes 4 and 7 give
				// divider (2+4)/2 = 3, so the score is 67.
				divider = (shorterLength+lastIndex-firstIndex+1)/2D;
        break;
			case CF_FIND_FULLNAME: case CF_FIND_ANY_WORDS:
				divider = shorterLength;
        break;
			default:
        // Divides by the mean word count, so lists of 3 and 5 words give a divider of 4.
        divider = (longerLength+shorterLength)/2D;
        break;
		}

		// return foundFlags if they are given and array's capacity is enough
		if( foundFlags != null && foundFlags.length >= 2 )
			if( !swapped ) {
        // Element 0 always describes left and element 1 right, whichever list was longer. An array
        // shorter than 2 is left untouched.
        foundFlags[0] = foundLonger;
        foundFlags[1] = foundShorter;
      }
			else {
        foundFlags[0] = foundShorter;
        foundFlags[1] = foundLonger;
      }

    // If either list is empty the result is 0, because the sum is 0 and a 0 divider gives NaN,
    // which Math.round turns into 0.
    return (int) Math.round( sumSmlty/divider );
	}

	/**
	 * Jaro-Winkler algorithm for calculating similarity value of
   * two words, strings etc. See calcSimilarityNorm()
   *
	 * @param left
	 * @param right
	 *
	 * @return - similarity of left and right.<b>
	*/
	public double calcWordSimilarity(String left, String right) {
		return calcSimilarity(left.toCharArray(), right.toCharArray());
	}

  public double calcWordSimilarityNorm(String left, String right) {
		return calcSimilarityNorm(left.toCharArray(), right.toCharArray());
	}

  public double calcWordSimilarityNorm(char[] left, char[] right) {
		return calcSimilarityNorm(left, right);
	}

	/**
   * Jaro-Winkler algorithm for calculating similarity value of
   * two words, strings etc.
   *
	 * @param left  - 1st
	 * @param right - 2nd
   *
	 * @return similarity of the words as value from 0 to 1;
                1 - equals. 0 - if not similar
	 */
	public double calcSimilarity(char[] left, char[] right) {
		// Null on either side gives 0. Two empty words give 1, and one empty word gives 0.
		if( left == null || right == null )
			return 0;
		else if( left.length == 0 || right.length == 0 )
			return left.length == right.length ? 1 : 0;

		// longer word first
    final char[] longer, shorter;
		if( left.length > right.length ) {
			longer  = left;
			shorter = right;
		}
		else {
			longer = right;
			shorter = left;
		}
    final int longerLen  = longer.length;
    final int shorterLen = shorter.length;

		// Analysis of similarity
    final boolean[] shorterMatches = new boolean[shorterLen];
		final boolean[] longerMatches  = new boolean[longerLen];

		// Characters count as common only within this distance. A longer length of 8 gives 3,
		// while a length of 3 or less gives 0, so only the same position can match.
		final int range = Math.max(longerLen/2-1, 0);
		int matches = 0;

		for( int i = 0; i < shorterLen; i++ ) {
      final char ch = shorter[i];
      final int start = Math.max(0, i-range);
      final int end   = Math.min(i+range+1, longerLen);

			// Each longer character is used at most once, and each shorter character takes the
			// first free equal one inside its window.
			for( int j = start; j < end; j++ )
				// already matched symbol or not equal
        if( longerMatches[j] || ch != longer[j] )
          continue;
				else {
					shorterMatches[i] = true;
					longerMatches[j] = true;
					matches++;
					break;
				}
		} // for i

		// no common characters
		if( matches == 0 )
			return 0;

		// counting the transpositions
		int trans = 0;
    // j pairs the k-th matched shorter character with the k-th matched longer one. Both sides have
    // the same number of matches, so j stays in range.
    int j = 0;

		for( int i = 0; i < shorterLen; i++ ) {
			if( shorterMatches[i] ) {
				while( !longerMatches[j] ) j++;
				if( shorter[i] != longer[j] )
					trans++;

				j++;
			} // if
		} // for i

		// trans/2 is integer division. Example: MARTHA and MARHTA have 6 matches and 2 mismatched
		// pairs, giving (1 + 1 + 5/6)/3 = 0.944.
		double jaro = ( matches/(double)shorterLen + matches/(double)longerLen +
                    (matches-trans/2)/(double)matches ) / 3D;
		if( jaro < 0.7D )
			return jaro;

		// Winkler process
		final int maxPrefix = Math.min( 4, shorterLen );
		int prefix = 0;

		while( prefix < maxPrefix && shorter[prefix] == longer[prefix] )
      ++prefix;

		if( prefix == 0 )
			return jaro;

		// Each prefix character closes a tenth of the gap to 1. MARTHA with prefix 3 goes from
		// 0.944 to 0.944 + 0.3*0.056 = 0.961.
		jaro += 0.1D * prefix * (1D-jaro);

		return jaro;
	}

	/**
   * Jaro-Winkler algorithm for calculating similarity value
   * of two words, strings etc. See description of calcSimilarity()
   *
	 * @param left  - 1st  word
	 * @param right - 2nd  word
   *
	 * @see #calcSimilarity(char[], char[])
	 *
	 * @return similarity value : exactMatchValue - exactly equal. 0 - if not similar.
	*/
	public int calcSimilarityNorm(char[] left, char[] right) {
		// Example: 0.961 with exactMatchValue 100 gives 96.
		return (int)Math.round(exactMatchValue*calcSimilarity(left, right));
	}
}
