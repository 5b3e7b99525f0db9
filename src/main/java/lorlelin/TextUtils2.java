/*
 * Text comparisons that treat null, whitespace-only text, and the words null or about:blank in any
 * case as blank.
 */
package lorlelin;

public final class TextUtils2 {
   public static final boolean isBlankOrNullPage(String text) {
      return text == null || text.trim().length() <= 0 || text.toLowerCase().equals("null") || text.toLowerCase().equals("about:blank");
   }

   public static final boolean isNotBlank(String text) {
      return !isBlankOrNullPage(text);
   }

   /**
    * Blank values never match here, so two nulls give false, whereas isEqualOrBothBlank gives true
    * for them.
    */
   public static final boolean isEqualNonBlank(String first, String second) {
      return !isBlankOrNullPage(first) && !isBlankOrNullPage(second) && first.equals(second);
   }

   public static final boolean isNotEqual(String first, String second) {
      return !isEqualOrBothBlank(first, second);
   }

   /**
    * This differs from isNotEqual only when both values are blank: this returns true, isNotEqual
    * false.
    */
   public static final boolean isNotEqualNonBlank(String first, String second) {
      return !isEqualNonBlank(first, second);
   }

   public static final boolean isEqualOrBothBlank(String first, String second) {
      return isBlankOrNullPage(first) && isBlankOrNullPage(second) ? true : !isBlankOrNullPage(first) && !isBlankOrNullPage(second) && first.equals(second);
   }

   public static final boolean equalsIgnoreCase(String first, String second) {
      // Case is ignored by lowercasing both sides with the default locale.
      return !isBlankOrNullPage(first) && !isBlankOrNullPage(second) && first.toLowerCase().equals(second.toLowerCase());
   }
}
