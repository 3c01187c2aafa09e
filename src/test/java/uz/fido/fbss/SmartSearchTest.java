/*
 * Exercises the shared SmartSearch instance: Jaro-Winkler word similarity and its scaling to the
 * exact match value, whole-text comparison, full names matched in any word order, names and sub
 * texts found inside a longer text, the found-word flags, custom delimiters and match values, and
 * the descending candidate buffer. Most expected numbers are traced in comments beside them.
 */
package uz.fido.fbss;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmartSearchTest {
  /**
   * The static shared searcher has default settings; the tests that vary delimiters or match
   * values build their own instances instead.
   */
  private final SmartSearch s = SmartSearch.searcher;

  private static char[] w(String word) {
    return word.toCharArray();
  }

  @Test
  public void job1_wordSimilarity() {
    // MARTHA/MARHTA: 6 matches, 1 transposition, jaro (1+1+5/6)/3, prefix 3
    final double jw = (1 + 1 + 5/6D)/3 + 0.3*(1 - (1 + 1 + 5/6D)/3);
    assertEquals(jw, s.calcSimilarity(w("MARTHA"), w("MARHTA")), 1e-9);
    assertEquals(jw, s.calcWordSimilarity("MARTHA", "MARHTA"), 1e-9);
    // Jaro-Winkler gives 0.9444 + 0.3 × 0.0556 = 0.9611, which scales to 100 and rounds to 96.
    assertEquals(96, s.calcSimilarityNorm(w("MARTHA"), w("MARHTA")));
    assertEquals(96, s.calcWordSimilarityNorm("MARTHA", "MARHTA"), 0);
    assertEquals(96, s.calcWordSimilarityNorm(w("MARTHA"), w("MARHTA")), 0);
    assertEquals(96, s.calcSimilarityOfWords("MARTHA", "MARHTA"));
    assertEquals(96, SmartSearch.calc_SimilarityOfWords("MARTHA", "MARHTA"), 0);
  }

  @Test
  public void job2_fullNamesInAnyOrder() throws Exception {
    assertEquals(100, s.calcSimilarityOfFullNames("Ivanov Ivan Petrovich", "Petrovich Ivan Ivanov"));
    assertEquals(100, SmartSearch.calc_SimilarityOfFullNames("Ivanov Ivan", "Ivan Ivanov"));
  }

  @Test
  public void job3_texts() throws Exception {
    // 2 exact words, divided by the mean word count (3+2)/2
    assertEquals(80, s.calcSimilarityOfTexts("quick brown fox", "quick fox"));
    // Swapping the arguments keeps 80, since the divider is the mean of both word counts.
    assertEquals(80, SmartSearch.calc_SimilarityOfTexts("quick fox", "quick brown fox"));
  }

  @Test
  public void job4_textContainsFullName() throws Exception {
    // The name's words appear in the other order in the text and still score 100.
    assertEquals(100, s.containsFullName("Yesterday Petrov Ivan came home", "Ivan Petrov"));
    assertEquals(100, SmartSearch.contains_FullName("Yesterday Petrov Ivan came home", "Ivan Petrov"));
  }

  @Test
  public void job5_textContainsSubText() throws Exception {
    // "cat" has no common letter within range with any word of the text
    assertEquals(50, s.containsSubText("the quick brown fox", "fox cat"));
    assertEquals(50, SmartSearch.contains_SubText("the quick brown fox", "fox cat"));
  }

  @Test
  public void job6_scatteredSubTextScoresLower() throws Exception {
    // The adjacent words have indexes 2 and 3, so the divider stays at the word count and the
    // score is 100.
    assertEquals(100, s.calcTextSimilarity("a b ivan petrov", "ivan petrov", SmartSearch.CF_FIND_SUBTEXT));
    // indexes 4 and 7: divider (2+4)/2 = 3
    assertEquals(67, s.calcTextSimilarity("a b c d ivan x y petrov", "ivan petrov", SmartSearch.CF_FIND_SUBTEXT));
    // containsSubText ignores the gap between the found words that calcTextSimilarity charges for
    // above.
    assertEquals(100, s.containsSubText("a b c d ivan x y petrov", "ivan petrov"));
  }

  @Test
  public void job7_foundFlagsDescribeLeftThenRight() throws Exception {
    // The flags get one row per side: row 0 for the first text and row 1 for the second, with true
    // where a word was matched.
    final boolean[][] flags = new boolean[2][];
    final char[][] left = { w("petrov") };
    final char[][] right = { w("ivan"), w("x"), w("petrov") };
    // One matched word over the mean count (1+3)/2 = 2 gives 50.
    assertEquals(50, s.calcTextSimilarity(left, right, SmartSearch.CF_COMPARE_TEXT, flags));
    assertArrayEquals(new boolean[]{ true }, flags[0]);
    assertArrayEquals(new boolean[]{ false, false, true }, flags[1]);

    // With the sides swapped, row 0 now describes the three-word text.
    s.calcTextSimilarity(right, left, SmartSearch.CF_COMPARE_TEXT, flags);
    assertArrayEquals(new boolean[]{ false, false, true }, flags[0]);

    // A flags array with fewer than two rows is left untouched.
    final boolean[][] tooShort = new boolean[1][];
    s.calcTextSimilarity(left, right, SmartSearch.CF_COMPARE_TEXT, tooShort);
    assertNull(tooShort[0]);
  }

  @Test
  public void job8_ownSearcherWithDelimiters() throws Exception {
    // The arguments are the exact match value 100, the minimum match value 50 and ';' as the only
    // delimiter.
    final SmartSearch own = new SmartSearch(100, 50, ";");
    assertEquals(";", own.getParser().getDelimeters());
    // with ';' only, each side is one word, and the two words differ
    assertTrue(own.calcSimilarityOfTexts("ivan petrov", "petrov ivan") < 100);
    // The " " passed for this one call overrides the searcher's ';', so both sides split into two
    // words and match in any order.
    assertEquals(100, own.calcTextSimilarity("ivan petrov", "petrov ivan", " ", SmartSearch.CF_COMPARE_TEXT));
    // match values above 100 scale the word similarities: MARTHA/MARHTA is 96%, so 192 of 200
    final SmartSearch wide = new SmartSearch(200, 150);
    assertEquals(200, wide.calcSimilarityOfTexts("ivan petrov", "petrov ivan"));
    // ivan scores 200 and martha/marhta 192; the sum of 392 over the mean count of 2 gives 196.
    assertEquals(196, wide.calcSimilarityOfTexts("martha ivan", "marhta ivan"));
  }

  @Test
  public void minMatchValueIsAtMostThreeQuartersOfExact() throws Exception {
    // DWAYNE/DUANE is 84 and IVAN/CAME is 50; a requested minimum of 90 becomes 75
    final SmartSearch strict = new SmartSearch(100, 90);
    assertEquals(84, strict.calcSimilarityOfTexts("dwayne", "duane"));
    assertEquals(0, strict.calcSimilarityOfTexts("ivan", "came"));
    assertEquals(50, s.calcSimilarityOfTexts("ivan", "came"));
    // Scaling follows the exact match value, so 0.9611 × 200 rounds to 192, and a minimum of 0 is
    // accepted.
    assertEquals(192, new SmartSearch(200, 0).calcSimilarityNorm(w("MARTHA"), w("MARHTA")));
  }

  @Test
  public void job9_speedRun() {
    // testSpeed returns the same 96 that calcSimilarityNorm gives for this pair.
    assertEquals(96, SmartSearch.testSpeed("MARTHA", "MARHTA"), 0);
  }

  @Test
  public void job10_candidatesOrderedByDescendingSimilarity() throws Exception {
    // Each entry packs index × 128 + similarity, and the row stays sorted by descending
    // similarity.
    final int[][] buf = new int[1][8];
    SmartSearch.putDescOrdered(buf, 0, 80, 3);
    SmartSearch.putDescOrdered(buf, 0, 90, 1);
    SmartSearch.putDescOrdered(buf, 0, 80, 5);
    // Between the two entries at 80, index 5, put later, lands ahead of index 3.
    assertArrayEquals(new int[]{ 128 + 90, 5*128 + 80, 3*128 + 80, 0, 0, 0, 0, 0 }, buf[0]);
  }

  @Test
  public void fullRowGrowsAndKeepsEveryCandidate() throws Exception {
    // A full row grows to take a third entry instead of dropping the lowest one.
    final int[][] buf = new int[1][2];
    SmartSearch.putDescOrdered(buf, 0, 50, 1);
    SmartSearch.putDescOrdered(buf, 0, 60, 2);
    SmartSearch.putDescOrdered(buf, 0, 70, 3);
    assertArrayEquals(new int[]{ 3*128 + 70, 2*128 + 60, 128 + 50 }, buf[0]);
  }

  @Test
  public void jaroWinklerRules() {
    // Winkler's bonus counts at most 4 prefix letters: jaro (7/8+7/8+1)/3 + 0.4*(1-jaro)
    assertEquals(0.95, s.calcSimilarity(w("ABCDEFGH"), w("ABCDEFGX")), 1e-9);
    // below 0.7 no bonus is given: (2/6+2/6+1)/3
    assertEquals(5/9D, s.calcSimilarity(w("ABCDEF"), w("ABXYZW")), 1e-9);
    // for 3 letters only the same position matches
    assertEquals(0, s.calcSimilarity(w("ABC"), w("CAB")), 0);
    // A null word scores 0, two empty words score 1, and an empty word against a non-empty one
    // scores 0.
    assertEquals(0, s.calcSimilarity(null, w("A")), 0);
    assertEquals(1, s.calcSimilarity(w(""), w("")), 0);
    assertEquals(0, s.calcSimilarity(w(""), w("A")), 0);
  }

  @Test
  public void fullNameSpanWiderThanDeltaCosts() throws Exception {
    // Indexes 0 and 4 give a span of 5, so the divider is (2+5-3)/2 = 2, equal to the word count,
    // and there is no cost.
    assertEquals(100, s.calcSimilarityOfFullNames("ivan x x x petrov", "ivan petrov"));
    // span 6: divider (2+6-3)/2; span 7: divider (2+7-3)/2
    assertEquals(80, s.calcSimilarityOfFullNames("ivan x x x x petrov", "ivan petrov"));
    // Two found words over 2.5 give 80 above, and over 3 give 67 here.
    assertEquals(67, s.calcSimilarityOfFullNames("ivan x x x x x petrov", "ivan petrov"));
  }

  @Test
  public void wordMatchedExactlyIsNotMatchedAgain() throws Exception {
    // The first "ivan" takes the exact match and the second adds nothing, so 1 of 2 gives 50.
    assertEquals(50, s.calcSimilarityOfTexts("ivan petrov", "ivan ivan"));
    // Only one "Ivan" can claim the exact word, so 1 of 3 gives 33.
    assertEquals(33, s.calcSimilarityOfFullNames("Ivan Petrov Sidorov", "Ivan Ivan Ivan"));
    // the second "ivan" takes "came" (50) as a candidate
    assertEquals(75, s.containsFullName("Ivan came home", "Ivan Ivan"));
  }

  @Test
  public void nullOrEmptyTextGivesZero() throws Exception {
    // A null word array, a null text or texts with no words all score 0.
    assertEquals(0, s.calcTextSimilarity((char[][])null, new char[][]{ w("a") }, SmartSearch.CF_COMPARE_TEXT));
    assertEquals(0, s.calcSimilarityOfTexts(null, "a"));
    assertEquals(0, s.calcTextSimilarity("", "", SmartSearch.CF_FIND_SUBTEXT));
  }
}
