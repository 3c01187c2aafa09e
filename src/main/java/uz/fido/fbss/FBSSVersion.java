package uz.fido.fbss;

public class FBSSVersion {

  /**
   * Returns current library version
   * <p>Version format: yyyyMMdd</p>
   *
   * @return String - current version of the library
   */
  public static String getVersion() {
    return "20200628";
  }

  /**
   * Returns current library version as string in long format
   * <p>Long format of version is described as "->>ddMMyyyy<<-"</p>
   *
   * @return String - current version of the library in long format
   */
  public static String getVersionLongFormat() {
    return toVersionLongFormat(getVersion());
  }

  /**
   * Converts version "yyyyMMdd" into long format "->>ddMMyyyy<<-"
   *
   * @return String - version in long format<br />or null - when given version is incorrect
   */
  public static String toVersionLongFormat(String version) {
    // The fixed slices are reordered without checking that they are digits. For example,
    // "20200628" becomes "->>28062020<<-". Any length other than 8 gives null.
    if( version == null || version.length() != 8 )
      return null;

    final StringBuilder sb = new StringBuilder();
    sb.append( "->>" );
    sb.append( version.substring( 6, 8 ) );
    sb.append( version.substring( 4, 6 ) );
    sb.append( version.substring( 0, 4 ) );
    sb.append( "<<-" );

    return sb.toString();
  }
}
