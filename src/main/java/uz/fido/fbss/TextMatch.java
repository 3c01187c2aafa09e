package uz.fido.fbss;

public class TextMatch {
  /** Get version of the class TextMatch
  *
  * @return - current version
  */
  public static String getVersion() {
    return "20211112";
  }

  private TextMatch() {}


  public static int indexOf(char[] text, char[] subText) {
    return indexOf(text, 0, subText);
  }

  /**
   * <pre>
   * Returns index of the first occurence of sub text inside source text
   * or -1 if sub text is not found in source text
   * Searching pointer starts moving at the given position
   * </pre>
   *
   * @param text    - array of chars to search sub text in
   * @param pos     - initial position for search
   * @param subText - array of chars to search
   *
   * @return index of the first occurence of sub text or -1 if sub text is not found in source text
   */
  public static int indexOf(char[] text, int pos, char[] subText) {
    final int textLen = text.length;
    final int subLen  = subText.length;
    // lastPos is the last start that leaves room for the whole sub text. A sub text longer than
    // the text fails at once.
    final int lastPos = textLen - subLen;

    // FAIL!
    if( pos < 0 || lastPos < 0 || pos > lastPos )
      return -1;
    // empty sub text matches at any position
    else if( subLen == 0 )
      return pos;

    // Finds the first character, then checks the rest. A failed check resumes one past the current
    // start.
    for( int index = pos, j, k;; index++ ) {
      // Look for 1 character first
      char firstChar = subText[0];
      while( index <= lastPos && text[index] != firstChar )
        index++;

      // FAIL! first character is not found
      if( index > lastPos )
        return -1;
      else {
        // Check the rest of sub text
        j = index;
        // j equals index+k and stays below textLen, because index is at most lastPos.
        k = 0;
        while( ++k < subLen && ++j <= textLen && text[j] == subText[k] );
        // SUCCESS! FULL MATCH found!
        if( k == subLen )
          return index;
      } // if !lastPos
    } // for
  }

  public static boolean isMatch(char[] text, char[] subText) {
    return indexOf(text, 0, subText) >= 0 ;
  }

  /**
   * <b>matches</b> - whether subText is contained in text.
   *
   * @param text    - subText is searched there
   * @param subText - text to search
   *
   * @return 0 - if not found. in other cases - length of subText in percents of text length
   *         (100 for empty subText)
  */
  public static int matches(char[] text, char[] subText) {
		if( !isMatch(text, subText) )
			return 0;

    // Rounded down, so 3 characters in a 12-character text give 25, but a found sub text gives at
    // least 1, since 0 means not found. text.length is never 0 here, since only an empty sub text
    // matches an empty text.
    return subText.length == 0 ? 100 : Math.max(1, (100*subText.length)/text.length);
  }

  public static int matches(char[][] text, char[][] subText) {
    // Each sub word must be found inside a text word that comes after the previous match, so word
    // order matters. Example: {"ABCD","XY"} with {"AB","XY"} gives (50 + 100)/2 = 75.
    int nextIndex = 0;
    int matchSum = 0;

    for( char[] rightWord : subText ) {
      boolean found = false;

      for( int j = nextIndex; j < text.length; j++ ) {
        final int match = TextMatch.matches(text[j], rightWord);

        if( match > 0 ) {
          matchSum += match;
          // A text word can serve at most one sub word.
          nextIndex = j+1;
          found = true;
          break;
        } // if
      } // for j

      // one word is not found
      if( !found )
        return 0;
    } // for

    // An empty subText gives 0, unlike an empty single word in matches(char[], char[]).
    return subText.length == 0 ? 0 : matchSum/subText.length;
  }
  // End of method matches() ----------------------------------------

  /**
   * @see #matches(char[], char[])
   */
  public static boolean like(char[] text, char[] subText) {
    return matches(text, subText) > 0;
  }

  /**
   * @see #matches(char[][], char[][])
   */
  public static boolean like(char[][] text, char[][] subText) {
    return matches(text, subText) > 0;
  }
}
