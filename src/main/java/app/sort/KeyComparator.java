/*
 * Orders Strings character by character starting at index 4, breaking ties by length, through one
 * shared INSTANCE.
 */
package app.sort;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public static final KeyComparator INSTANCE = new KeyComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to String, so any other type throws ClassCastException.
        String left = (String) obj;
        String right = (String) obj2;
        int min = Math.min(left.length(), right.length());
        // the first four characters are not compared
        for (int i = 4; i < min; i++) {
            char leftChar = left.charAt(i);
            char rightChar = right.charAt(i);
            if (leftChar != rightChar) {
                return leftChar < rightChar ? -1 : 1;
            }
        }
        // With no differing character, the shorter string sorts first: "abcdXY" against "wxyzXYZ"
        // matches at indices 4 and 5, so 6 < 7 returns -1. Strings of length 4 or less are
        // compared by length alone.
        int leftLength = left.length();
        int rightLength = right.length();
        if (leftLength == rightLength) {
            return 0;
        }
        return leftLength < rightLength ? -1 : 1;
    }
}
