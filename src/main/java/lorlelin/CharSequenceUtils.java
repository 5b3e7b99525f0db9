package lorlelin;

public class CharSequenceUtils {

    public static final int NOT_FOUND = -1;

    /**
     * Returns a new <code>CharSequence</code> that is a subsequence of this
     * sequence starting with the <code>char</code> value at the specified index.
     * <p>
     * This provides the <code>CharSequence</code> equivalent to
     * {@link String#substring(int)}. The length (in <code>char</code>) of the
     * returned sequence is <code>length() - start</code>, so if
     * <code>start == end</code> then an empty sequence is returned.
     *
     * @param cs    the specified subsequence, null returns null
     * @param start the start index, inclusive, valid
     * @return a new subsequence, may be null
     * @throws IndexOutOfBoundsException if <code>start</code> is negative or if
     *                                   <code>start</code> is greater than <code>length()</code>
     */
    public static CharSequence subSequence(final CharSequence cs, final int start) {
        return cs == null ? null : cs.subSequence(start, cs.length());
    }

    public static int lastIndexOfChar(final CharSequence cs, final int searchChar, final int start) {
        if (cs instanceof String) {
            return ((String) cs).lastIndexOf(searchChar, start);
        } else {
            final int sz = cs.length();
            if (start < 0) {
                return NOT_FOUND;
            }
            int indexAdjusted = start;
            if (start >= sz) {
                indexAdjusted = sz - 1;
            }
            for (int i = indexAdjusted; i >= 0; --i) {
                if (cs.charAt(i) == searchChar) {
                    return i;
                }
            }
            return NOT_FOUND;
        }
    }

    public static int indexOfChar(final CharSequence cds, final int searchChar, int start) {
        if (cds instanceof String) {
            return ((String) cds).indexOf(searchChar, start);
        } else {
            final int sz = cds.length();
            if (start < 0) {
                start = 0;
            }
            for (int i = start; i < sz; i++) {
                if (cds.charAt(i) == searchChar) {
                    return i;
                }
            }
            return NOT_FOUND;
        }
    }

    public static int lastIndexOfString(CharSequence str, CharSequence searchStr, int fromIndex) {
        return str.toString().lastIndexOf(searchStr.toString(), fromIndex);
    }

    public static int indexOfString(final CharSequence cds, final CharSequence searchString, int startPos) {
        return cds.toString().indexOf(searchString.toString(), startPos);
    }

    public static char[] toCharArray2(final CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        }
        final int sz = cs.length();
        final char[] array = new char[cs.length()];
        for (int i = 0; i < sz; i++) {
            array[i] = cs.charAt(i);
        }
        return array;
    }

    public static boolean regionMatches2(final CharSequence cs, final boolean ignoreCase,
                                  final int thisStart, final CharSequence substring, final int start, final int length) {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;
        final int srcLen = cs.length() - thisStart;
        final int otherLen = substring.length() - start;
        if (thisStart < 0 || start < 0 || length < 0) {
            return false;
        }
        if (srcLen < length || otherLen < length) {
            return false;
        }
        while (tmpLen-- > 0) {
            final char c1 = cs.charAt(index1++);
            final char c2 = substring.charAt(index2++);
            if (c1 == c2) {
                continue;
            }
            if (!ignoreCase) {
                return false;
            }
            // The real same check as in String.regionMatches():
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                    && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }
        return true;
    }
}
