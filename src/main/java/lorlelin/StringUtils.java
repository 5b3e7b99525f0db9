/*
 * Null-tolerant string helpers that answer null, the input, an empty string or -1 for null or
 * empty arguments instead of throwing. Padding and repetition both build their output through
 * repeatChar or char arrays. The 8192 limit decides whether single-character padding takes the
 * fast char path or the general pattern loop.
 */
package lorlelin;

public class StringUtils {
   public static final String SPACE = " ";
   public static final String EMPTY = "";
   public static final int PAD_LIMIT = 8192;
   public static final int INDEX_NOT_FOUND = -1;

   public static boolean isEmpty(CharSequence cs) {
      return cs == null || cs.length() == 0;
   }

   public static String removeStart(String str, String remove) {
      // Only one matching prefix is cut, so removeStart("abab", "ab") gives "ab".
      return !isEmpty(str) && !isEmpty(remove) && str.startsWith(remove) ? str.substring(remove.length()) : str;
   }

   /**
    * Negative indices count from the end, and out-of-range values are clamped rather than thrown.
    * For "hello", (-3, 100) becomes (2, 5) and gives "llo", while crossed bounds such as (4, 2)
    * give "".
    */
   public static String substring(String str, int start, int end) {
      if (str == null) {
         return null;
      } else {
         if (end < 0) {
            end += str.length();
         }

         if (start < 0) {
            start += str.length();
         }

         if (end > str.length()) {
            end = str.length();
         }

         if (start > end) {
            return "";
         } else {
            // Only a start that is still negative after adding the length needs clamping: -9 on a
            // five-character string becomes -4, then 0.
            if (start < 0) {
               start = 0;
            }

            if (end < 0) {
               end = 0;
            }

            return str.substring(start, end);
         }
      }
   }

   public static String repeat(String str, int count) {
      if (str == null) {
         return null;
      } else if (count <= 0) {
         return "";
      } else {
         int length = str.length();
         // A count of one, or an empty str, returns str itself without copying.
         if (count != 1 && length != 0) {
            // Single-character input with up to 8192 repeats goes straight to repeatChar; larger
            // counts reach the switch, whose case 1 does the same.
            if (length == 1 && count <= 8192) {
               return repeatChar(str.charAt(0), count);
            } else {
               int outputLength = length * count;
               switch(length) {
               case 1:
                  return repeatChar(str.charAt(0), count);
               case 2:
                  char first = str.charAt(0);
                  char second = str.charAt(1);
                  char[] output = new char[outputLength];

                  // Fill the pairs from the end, stepping two chars per iteration
                  for(int index = count * 2 - 2; index >= 0; --index) {
                     output[index] = first;
                     output[index + 1] = second;
                     --index;
                  }

                  return new String(output);
               default:
                  StringBuilder builder = new StringBuilder(outputLength);

                  for(int i = 0; i < count; ++i) {
                     builder.append(str);
                  }

                  return builder.toString();
               }
            }
         } else {
            return str;
         }
      }
   }

   public static String leftPad(String str, int size) {
      return leftPad(str, size, ' ');
   }

   public static String leftPad(String str, int size, char padChar) {
      if (str == null) {
         return null;
      } else {
         // pads is the number of missing characters; a string already at or beyond size comes back
         // unchanged and is never truncated.
         int pads = size - str.length();
         if (pads <= 0) {
            return str;
         } else {
            // More than 8192 pads go through the String overload, which fills a char array in its
            // cyclic loop.
            return pads > 8192 ? leftPad(str, size, String.valueOf(padChar)) : repeatChar(padChar, pads).concat(str);
         }
      }
   }

   public static String leftPad(String str, int size, String padStr) {
      if (str == null) {
         return null;
      } else {
         // A null or empty padStr falls back to a single space.
         if (isEmpty(padStr)) {
            padStr = " ";
         }

         int padLength = padStr.length();
         int pads = size - str.length();
         if (pads <= 0) {
            return str;
         } else if (padLength == 1 && pads <= 8192) {
            return leftPad(str, size, padStr.charAt(0));
         } else if (pads == padLength) {
            return padStr.concat(str);
         } else if (pads < padLength) {
            // When fewer pads are needed than padStr holds, its leading part is used: leftPad("7",
            // 3, "xyz") gives "xy7".
            return padStr.substring(0, pads).concat(str);
         } else {
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();

            // The pattern repeats from its start, so leftPad("7", 6, "ab") fills five chars and
            // gives "ababa7".
            for(int i = 0; i < pads; ++i) {
               padding[i] = padChars[i % padLength];
            }

            return (new String(padding)).concat(str);
         }
      }
   }

   public static String repeatTrimmed(String str, String separator, int count) {
      // Each copy gets the separator appended and the last one is stripped: ("a", ",", 3) builds
      // "a,a,a," and returns "a,a,a". A null separator falls back to plain repeat.
      return str != null && separator != null ? removeEnd(repeat(str + separator, count), separator) : repeat(str, count);
   }

   /**
    * Null counts as empty, so concat(null, "00") gives "00".
    */
   public static String concat(String first, String second) {
      return (first == null ? EMPTY : first) + (second == null ? EMPTY : second);
   }

   /**
    * Null-safe compareTo: null sorts before any text and two nulls are equal.
    */
   public static int compare(String str1, String str2) {
      if (str1 == str2) {
         return 0;
      } else if (str1 == null) {
         return -1;
      } else if (str2 == null) {
         return 1;
      } else {
         return str1.compareTo(str2);
      }
   }

   public static String removeEnd(String str, String remove) {
      // Only one trailing match is removed, so removeEnd("file.txt.txt", ".txt") gives "file.txt".
      return !isEmpty(str) && !isEmpty(remove) && str.endsWith(remove) ? str.substring(0, str.length() - remove.length()) : str;
   }

   public static String repeatChar(char ch, int count) {
      if (count <= 0) {
         return "";
      } else {
         char[] chars = new char[count];

         for(int i = count - 1; i >= 0; --i) {
            chars[i] = ch;
         }

         return new String(chars);
      }
   }

   public static int indexOf(CharSequence seq, CharSequence searchSeq) {
      // The search starts at index 0; a null on either side returns -1 without calling
      // CharSequenceUtils.
      return seq != null && searchSeq != null ? CharSequenceUtils.indexOfString(seq, searchSeq, 0) : -1;
   }
}
