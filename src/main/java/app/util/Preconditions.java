/*
 * Static helpers: null and positivity checks that return their argument so they can be used
 * inline, three-way comparisons for ints and longs, and a null-tolerant equality test.
 */
package app.util;

import app.functional.TypePair;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }

        return reference;
    }

    public static int checkPositive(int num, String variableName) {
        // Zero is rejected too, so checkPositive(0, "size") throws with the message size > 0
        // required but it was 0.
        if (num <= 0) {
            throw new IllegalArgumentException(variableName + " > 0 required but it was " + num);
        }

        return num;
    }

    public static int compareInts(int x, int y) {
        // Returns -1, 0 or 1, so compareInts(3, 5) gives -1; comparing instead of subtracting
        // means extreme values cannot overflow.
        return x < y ? -1 : x > y ? 1 : 0;
    }

    public static int compareLongs(long x, long y) {
        return x < y ? -1 : x > y ? 1 : 0;
    }

    public static boolean equalsOrBothNull(Object x, Object y) {
        // Two nulls count as equal, and a null x with a non-null y does not; otherwise x's equals
        // decides.
        return x == y || (x != null && x.equals(y));
    }

    static final TypePair<Object, Object> IDENTITY_FUNCTION = new IdentityFunction();

    static final class IdentityFunction implements TypePair<Object, Object> {}
}
