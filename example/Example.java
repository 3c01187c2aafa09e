import uz.fido.fbss.SmartSearch;
import uz.fido.fbss.StringConverter;

/**
 * Compares two texts with the base searcher and prints each result on its own line.
 * Run after the build: java -cp target/classes example/Example.java "first text" "second text"
 */
public class Example {
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.out.println("usage: java -cp target/classes example/Example.java \"<first text>\" \"<second text>\"");
      return;
    }
    final SmartSearch s = SmartSearch.searcher;
    System.out.println("calcSimilarityOfTexts: " + s.calcSimilarityOfTexts(args[0], args[1]));
    System.out.println("calcSimilarityOfFullNames: " + s.calcSimilarityOfFullNames(args[0], args[1]));
    System.out.println("containsFullName: " + s.containsFullName(args[0], args[1]));
    System.out.println("containsSubText: " + s.containsSubText(args[0], args[1]));
    System.out.println("convertToLatin: " + StringConverter.convertToLatin(args[0]) + " | "
        + StringConverter.convertToLatin(args[1]));
  }
}
