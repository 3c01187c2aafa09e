package uz.fido.fbss;

/**
 * Usual parser for text file, which is usually used in database search engine.
 * It splits text into words, accounting multiple delimeters between words.
 * <p>
 * Default text delimeters:<div style="font-family: Courier New; font-size: 13px; font-weight: normal; color: #3C3F41; background-color: #FFFFFF;">
 *         <span style="color: #6A8759;"> \t\n\r\f"',.:;~@#$%^&amp;*()-=&#43;&lt;&gt;\\|/?</span>
 * </div>
 */
public class TextParser {
    /**
     * This array is shared by every parser built with the defaults, and getDelimeterChars hands it
     * out as is, so writing into the returned array changes the delimiters for all of them.
     */
    static final char[] DEF_DELIMETERS = " \t\n\r\f\"',.:;~@#$%^&*()-=+<>\\|/?".toCharArray();
    private final char[] delimChars;

    // ======================================================
    //                constructors                                 
    // ======================================================

    public TextParser() {
        delimChars = DEF_DELIMETERS;
    }

    /**
     * Creates a parser with custom delimiters
     *
     * @param delimChars text delimiter characters to find words between them
     */
    public TextParser(char[] delimChars) {
        // Null or empty falls back to the defaults, so a constructed parser never holds an empty
        // delimiter set. A non-empty array is kept as given, not copied.
        if (delimChars == null || delimChars.length == 0) this.delimChars = DEF_DELIMETERS;
        else
            this.delimChars = delimChars;
    }

    /**
     * Creates a parser with custom delimiters, given as as text of characters
     *
     * @param delims text delimiter characters to find words between them
     */
    public TextParser(String delims) {
        if (delims == null || delims.isEmpty())
            this.delimChars = DEF_DELIMETERS;
        else
            this.delimChars = delims.toCharArray();
    }

    /**
     * Returns version of this software
     *
     * @return version of this software
     */
    public static String getVersion() {
        return "20200628";
    }

    /**
     * Gets the version in long format (YYYY-mm-dd) for presentation
     *
     * @return version in long format (YYYY-mm-dd)
     */
    public static String getVersionLongFormat() {
        return FBSSVersion.toVersionLongFormat(getVersion());
    }

    /**
     * Get delimiter characters in use
     *
     * @return delimiter characters in use, maybe default or custom specified
     */
    public char[] getDelimeterChars() {
        return delimChars;
    }

    /**
     * Returns delimeters as a text
     *
     * @return delimeters as a text
     */
    public String getDelimeters() {
        return new String(delimChars);
    }

    /**
     * Checks if specified character is delimiter
     *
     * @param delimChars char array, where to search {@code ch}
     * @param ch         character to check
     * @return true if the specified character is delimeter
     */
    public static boolean isDelimiter(char[] delimChars, char ch) {
        // This is a linear scan, so parsing costs text length times delimiter count.
        for (int i = 0; i < delimChars.length; i++)
            if (ch == delimChars[i]) return true;
        return false;
    }

    /**
     * Finds first delimiter in text and returns its position
     *
     * @param buf        text
     * @param pos        start position to search from
     * @param stop       stop position to search at
     * @param delimChars array of delimiter characters
     * @return position of first delimiter
     */
    public static int findDelimeter(char[] buf, int pos, int stop, char[] delimChars) {
        // Returns stop when no delimiter is found, so the end of the range counts as the end of a
        // word.
        for (; pos < stop; pos++) if (isDelimiter(delimChars, buf[pos])) return pos;
        return pos;
    }

    /**
     * Advances position to skip delimiters
     *
     * @param buf        text
     * @param pos        start position to search from
     * @param stop       stop position to search at
     * @param delimChars array of delimiter characters
     * @return position of first non-delimiter
     */
    public static int skipDelimeters(char[] buf, int pos, int stop, char[] delimChars) {
        // Returns stop when the whole range is delimiters, and callers read that as "no more
        // words".
        for (; pos < stop; pos++) if (!isDelimiter(delimChars, buf[pos])) return pos;
        return pos;
    }

    /**
     * Puts word into given word array and returns the array. If the index is out of
     * the array bounds, it grows array first.
     *
     * @param buf    array of characters arrays
     * @param index  index in array, where to put string segment
     * @param source original text (character array)
     * @param fromPos position in original text, where required string segment starts
     * @param count  count of chars of word to put goes to text array
     * @return new increased array, otherwise, if growing is not required - given array as is
     * @throws Exception
     */
    public static char[][] putWord(char[][] buf, int index, char[] source, int fromPos, int count) throws Exception {
        // This grows the array once only, so index must be at most buf.length. Callers keep that
        // rule because they pass count, which rises by one per stored word.
        if (index >= buf.length)
            buf = ArrayUtil.grow(buf);
        char[] text = buf[index] = new char[count];
        System.arraycopy(source, fromPos, text, 0, count);
        return buf;
    }

    /**
     * Only null falls back to the parser's delimiters. An empty string gives an empty array, which
     * the callers treat as "no splitting".
     */
    private char[] getDelimChars(String delims) {
        return delims != null ? delims.toCharArray() : delimChars;
    }

    /**
     * Parses text, splitting it into words concerning any number of delimiter characters
     * surrounding them.
     * <p>
     * Returns array of words. If input text is empty or number of words is zero
     * (consists of one delimiter), it returns array of one empty word.
     *
     * @param text human text to parse
     * @return array of words
     * @throws Exception
     */
    public char[][] parseText(String text) throws Exception {
        return parseText(text, null);
    }

    /**
     * Parses text, splitting it into words with specified delimiter.
     * If input text is empty or count of words is zero (consists of one delimiter),
     * it returns array of at least one empty word.
     *
     * @param text  human text to parse
     * @param delim text delimiter to split words. Several delimiters in a row act as one,
     *              so no empty words occur.
     * @return array of words
     * @throws Exception
     */
    public char[][] parseText(String text, char delim) throws Exception {
        if (text == null || text.isEmpty()) return ArrayUtil.asWordArray(text);

        // The start capacity is 32. putWord grows it on demand, and the result is trimmed to count
        // at the end.
        char[][] result = new char[32][];

        char[] buf = text.toCharArray();
        int textLen = buf.length;

        int wordLen;
        int pos = 0;
        int beg;
        int count = 0;

        do {
            // skip all delimeters
            for ( ; (pos < textLen) && (buf[pos] == delim); pos++)
                ;
            if (pos < textLen) {
                beg = pos;
                // Starts one past beg, since buf[beg] is already known not to be the delimiter.
                for (pos++; (pos < textLen) && (buf[pos] != delim); pos++)
                    ;
                // For "ab  cd" with delimiter ' ', the first word is beg 0 to pos 2 (length 2),
                // and the second is beg 4 to pos 6 (length 2).
                wordLen = pos - beg;
                result = putWord(result, count, buf, beg, wordLen);
                count++;
            } else break;
        } while (pos < textLen);
        // count is 0 when the text consists only of delimiters.
        return ArrayUtil.trim(result, count);
    }

    /**
     * Parses text, splitting it into words with specified delimiters' string.
     * If input text is empty or count of words is zero (consists of one delimiters),
     * it returns array of at least one empty word.
     *
     * @param text   human text to parse
     * @param delims text delimiters to split words; if null, the parser's delimiters are used.
     *               Several delimiters in a row act as one, so no empty words occur.
     * @return array of words
     * @throws Exception
     */
    public char[][] parseText(String text, String delims) throws Exception {
        char[] delimChars = getDelimChars(delims);
        // A single delimiter takes the faster char path, and that path does its own null and empty
        // text check.
        if (delimChars.length == 1) return parseText(text, delimChars[0]);
        if (text == null || text.isEmpty() || delimChars.length == 0) return ArrayUtil.asWordArray(text);
        char[][] result = new char[32][];

        char[] buf = text.toCharArray();
        int textLen = buf.length;

        int end;
        int pos = 0;
        int beg;
        int count = 0;

        do {
            // skip all delimeters
            beg = skipDelimeters(buf, pos, textLen, delimChars);

            if (beg < textLen) {
                // Searches from beg + 1 because buf[beg] is a non-delimiter. The result is either
                // the next delimiter or textLen.
                end = findDelimeter(buf, beg + 1, textLen, delimChars);
                result = putWord(result, count, buf, beg, end - beg);
                count++;
                // The next pass resumes at the delimiter that ended this word, and skipDelimeters
                // moves past it.
                pos = end;
            } else break;
        } while (pos < textLen);
        return ArrayUtil.trim(result, count);
    }

    // =======================================================
    //                string-specific API

    /**
     * Parses text, splitting it into words with all possible delimiter characters.
     * If input text is empty or count of words is zero (consists of one delimiter),
     * it returns array of one empty word.
     *
     * @param text human text to parse
     * @return array of words
     * @throws Exception
     */
    public String[] parseTextStr(String text) throws Exception {
        return parseTextStr(text, null);
    }

    /**
     * Parses text, splitting it into words with specified delimiter.
     * If input text is empty or count of words is zero (consists of one delimiter),
     * it returns array of one empty word.
     *
     * @param text  human text to parse
     * @param delim text delimiter to split words. Several delimiters in a row act as one,
     *              so no empty words occur.
     * @return array of words
     * @throws Exception
     */
    public String[] parseTextStr(String text, char delim) throws Exception {
        return ArrayUtil.asStringArray(parseText(text, delim));
    }

    /**
     * Parses text, splitting it into words with specified delimiters' string.
     * If input text is empty or count of words is zero (consists of one delimiters),
     * it returns array of one empty word.
     *
     * @param text   human text to parse
     * @param delims text delimiters to split words; if null, the parser's delimiters are used.
     *               Several delimiters in a row act as one, so no empty words occur.
     * @return array of words
     * @throws Exception
     */
    public String[] parseTextStr(String text, String delims) throws Exception {
        return ArrayUtil.asStringArray(parseText(text, delims));
    }

    // ======================================================
    //                getting packed

    // returns packed position, index and length (at most 255) of words with index from first up to,
    // but not including, last; null if text or delimiters are empty
    public long[] getPackedWordPosLens(String text, String delims, int first, int last) throws Exception {
        char[] delimChars = getDelimChars(delims);
        // Unlike parseText, empty text or an empty delimiter set gives null here, not a word
        // array.
        if (text == null || text.isEmpty() || delimChars.length == 0) return null;
        long[] result = new long[32];
        char[] buf = text.toCharArray();
        int textLen = buf.length;

        int index;
        int pos = 0;
        int beg;
        int count = 0;

        // Here index counts every word met, while count counts only the stored ones. Words before
        // first are still scanned so that the indexes stay right.
        for (index = 0; ; ) {
            beg = skipDelimeters(buf, pos, textLen, delimChars);

            if (beg < textLen) {
                pos = findDelimeter(buf, beg + 1, textLen, delimChars);
                if (result.length <= count) result = ArrayUtil.grow(result);
                if (index >= first) {
                    // The length is capped at 255. A 300-char word starting at 10 packs as
                    // position 10 with length 255, so a word extracted from it is cut short.
                    result[count] = FBSSPackedStruct.packPosIndexLen(beg, index, (short) Math.min(255, pos - beg));
                    count++;
                }
                index++;
            } else break;
            // The loop stops after word last-1 is seen. If first >= last, the first word found
            // already ends the loop without being stored.
            if ((pos >= textLen) || (index >= last)) break;
        }

        return ArrayUtil.trim(result, count);
    }

    /**
     * Gets packed position, index and length of the word with specified index.
     *
     * @param text   text to parse
     * @param delims delimiters; if null, the parser's delimiters are used
     * @param index  index of word to extract
     * @return packed word position, index and length, or -1 if there is no such word
     * @throws Exception
     */
    public long getPackedWordPosLen(String text, String delims, int index) throws Exception {
        long[] result = getPackedWordPosLens(text, delims, index, index + 1);
        // Null means empty text or delimiters, and an empty array means there are fewer than index
        // + 1 words. Both report -1.
        if (result == null || result.length == 0) return -1L;
        return result[0];
    }

    /**
     * Extract specified by index word from text.
     *
     * @param text   text to parse
     * @param delims delimiters; if null, the parser's delimiters are used
     * @param index  index of word to extract
     * @return extracted word
     * @throws Exception
     */
    public String extractWordByIndex(String text, String delims, int index) throws Exception {
        return FBSSPackedStruct.extractWord(text, getPackedWordPosLen(text, delims, index));
    }


}
