package uz.fido.fbss;

import java.util.Arrays;

public class StringConverter {
  /** Version of class StringConverter
   *
   * @return - current version of the StringConverter
   */
  public static String getVersion() {
    return "20211111";
  }

  /**
   * TAB_CYR, TAB_LAT and TAB_LAT2 are read at the same index, so all three must keep the same
   * length and order.
   */
  private static final char[] TAB_CYR =  // russian, uzbek letters
   "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯЁЎҚҒҲёўқғҳ".toCharArray();
  // latin equivalents of TAB_CYR letters (' ' - letter is dropped)
  private static final char[]
   TAB_LAT = "ABVGDEJZIIKLMNOPRSTUFXSCSS Y EYYEUKGXEUKGX".toCharArray();
  // second latin letter for TAB_CYR letters written with two letters
  private static final char[]
   TAB_LAT2= "                       HHH    UA          ".toCharArray();

  // Table of latin keys on cyrillic keyboard regardless of case
  private static final char[]
   TAB_LIT_EN = "QWERTYUIOP[]ASDFGHJKL;'ZXCVBNM,.`OS-={}:\"<>~_+".toCharArray();

  /**
   * TAB_LIT_RU and TAB_LIT_UZ run parallel to TAB_LIT_EN. Some letters repeat, and the reverse
   * lookup always takes the first key listed for them.
   */
  private static final char[]
   TAB_LIT_RU = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁЎҚҒҲХЪЖЭБЮЁҒҲ".toCharArray();

  private static final char[]
   TAB_LIT_UZ = "ЙЦУКЕНГШЎЗХЪФҚВАПРОЛДЖЭЯЧСМИТЬБЮЁЎҚҒҲХЪЖЭБЮЁҒҲ".toCharArray();


  /**
   * At the start of a word, TAB_PAIR_ORIG1[i] followed by TAB_PAIR_ORIG2[i] becomes
   * TAB_PAIR_REPL[i]. The codes 39, 96 and 34 are the apostrophe, backtick and double quote.
   */
  private static final char[] TAB_PAIR_ORIG1  = {'D', 'K', 'P', 'G', 'G', 'G', 'O', 'O', 'O' };
  private static final char[] TAB_PAIR_ORIG2  = {'J', 'H', 'H',  39,  96,  34,  39,  96,  34 };
  private static final char[] TAB_PAIR_REPL   = {'J', 'X', 'F', 'G', 'G', 'G', 'O', 'O', 'O' };


  // delimiters' table
  private static final char[]
   DELIMITERS = "()-_=+[]{};:,<.>/?\\".toCharArray();

  private StringConverter() {}

  private static int indexOf(char[] tab, char ch) {
    for( int i = 0; i < tab.length; i++ )
      if( tab[i] == ch )
        return i;

    return -1;
  }

  private static boolean isDelimiter(char ch) {
    for( char delimiter : DELIMITERS )
      if( ch == delimiter)
        return true;

    return false;
  }

  private static char transliterateChar(char ch, char userLang) {
    // Every character is upper-cased, even one with no mapping.
    ch = Character.toUpperCase(ch);

    // 'U' picks the uzbek table, and any other value picks the russian one.
    int index = indexOf(TAB_LIT_EN, ch);
    if( index >= 0 )
      return (userLang == 'U' ? TAB_LIT_UZ[index] : TAB_LIT_RU[index]);

    index = (userLang == 'U' ?
              indexOf(TAB_LIT_UZ, ch) : indexOf(TAB_LIT_RU, ch));

    // A letter whose key is a delimiter stays a letter, so punctuation is never produced from a
    // letter.
    if( index >= 0 ) {
			char enChar = TAB_LIT_EN[index];
      return isDelimiter(enChar) ? ch : enChar;
    } // if

    return ch;
  }

  private static void transliterateBuf(char[] s, char userLang) {
    for( int i = 0; i < s.length; i++ )
      s[i] = transliterateChar(s[i], userLang);
  }

  /**
   * <b>transliterate</b> - swaps characters typed in the wrong keyboard layout
   * (latin keys to russian letters and back), upper-cased.
   *
   * @param s - text
   *
   * @return - converted copy of the text
  */
  public static char[] transliterate(char[] s) {
    return transliterate(s, 'R');
  }

  public static char[] transliterate(char[] s, char userLang) {
    // Works on a copy, so the array passed in is left unchanged.
    final char[] result = Arrays.copyOf(s, s.length);
    transliterateBuf(result, userLang);

    return result;
  }

  /**
   * <b>Overloaded transliterate</b> - swaps characters typed in the wrong keyboard layout
   * (latin keys to russian letters and back), upper-cased.
   *
   * @param s - text
   *
   * @return - converted text
  */
  public static String transliterate(String s) {
    return transliterate(s, 'R');
  }

  public static String transliterate(String s, char userLang) {
    final char[] result = s.toCharArray();
    transliterateBuf(result, userLang);

    return new String(result);
  }

  public static void transliterate(StringBuilder sb) {
    transliterate(sb, 'R');
  }

  public static void transliterate(StringBuilder sb, char userLang) {
    // Converts the builder in place.
    for( int i = 0; i < sb.length(); i++ )
      sb.setCharAt( i, transliterateChar(sb.charAt(i), userLang) );
  }

  private static int findPair(char ch1, char ch2) {
    for( int i = 0; i < TAB_PAIR_ORIG1.length; i++ )
      if( TAB_PAIR_ORIG1[i] == ch1 && TAB_PAIR_ORIG2[i] == ch2 )
        return i;

    return -1;
  }

  private static void convertPairs(StringBuilder sb) {
    // A word starts at the beginning of the text, after a space or after a delimiter. Example:
    // "KHAN" becomes "XAN". The next character compares against the original first letter, so a
    // merged pair never starts a new word.
    int last = sb.length() - 1;
    char lastChar = ' ';

    // Replacement of pairs at the start of words
    for( int i = 0; i <= last; i++ ) {
      char ch = sb.charAt(i);

      if( lastChar == ' ' && i < last ) {
        final int pIndex = findPair(ch, sb.charAt(i + 1));
        if( pIndex >= 0 ) {
          sb.setCharAt(i, TAB_PAIR_REPL[pIndex]);
          sb.deleteCharAt(i + 1);
          // last shrinks along with the builder, so i+1 stays in range.
          last--;
        }
      } // if
      lastChar = (isDelimiter(ch) ? ' ' : ch);
    } // for
  }

  private static void putLatChars(StringBuilder sb, int index) {
		char ch = TAB_LAT[index];
    // A space in TAB_LAT means the letter is dropped from the output.
    if( ch == ' ' )
      return;

		sb.append(ch);
		ch = TAB_LAT2[index];
		if( ch != ' ' )
			sb.append(ch);
  }

  /**
   * <b>convertToLatin</b> - converts cyrillic letters to their latin versions (upper-cased).
   *
   * @param s - text
   *
   * @return - latinic text, or "" if s is null or empty
  */
  public static String convertToLatin(String s) {
    if( s == null || s.isEmpty() )
      return "";

    final int length = s.length();
    final StringBuilder sb = new StringBuilder(length+16);

    for( int i = 0; i < length; i++ ) {
			final char ch = Character.toUpperCase( s.charAt(i) );
      final int index = indexOf(TAB_CYR, ch);

      if( index < 0 )
        sb.append(ch);
      else
        putLatChars(sb, index);
    } // for

    // Pairs are merged only after the whole text is latin, so pairs produced from cyrillic letters
    // are merged as well.
    convertPairs(sb);

    return sb.toString();
  }

  /**
   * <b>convertToLatin</b> - converts cyrillic letters to their latin versions.
   *
   * @param s             - text
   * @param transliterate - whether or not transliterate the text first
   *
   * @return - latinic text
  */
  public static String convertToLatin(String s, boolean transliterate) {
    return convertToLatin(s, transliterate, 'R');
  }

  public static String convertToLatin(String s, boolean transliterate, char userLang) {
    // When transliterate is true, the layout swap runs first, and a null s is not accepted.
    return (transliterate ? convertToLatin(StringConverter.transliterate(s, userLang)) : convertToLatin(s));
  }
}
