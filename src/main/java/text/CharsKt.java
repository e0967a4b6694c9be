/*
 * Static facade that forwards character helpers to CharsKt__CharKt and CharsKt__CharJVMKt, adding
 * no logic.
 */
package text;

public final class CharsKt extends CharsKt__CharKt {

    public static String titlecase(char oridinality) {
        return CharsKt__CharKt.titlecase(oridinality);
    }

    public static int checkRadix(int oridinality) {
        return CharsKt__CharJVMKt.checkRadix(oridinality);
    }

}
