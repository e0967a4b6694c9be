/*
 * Static facade over string helpers split across StringsKt__StringsJVMKt, StringsKt__StringsKt,
 * StringsKt__IndentKt, the two number-conversion classes, StringsKt__AppendableKt and the
 * superclass StringsKt___StringsKt. Every method passes its arguments unchanged and returns the
 * target's result, so behavior, exceptions and edge cases come from the target. The $default
 * methods pass the int mask and Object argument straight through. Overloads differ only by
 * parameter types, so Java picks the target at compile time from the arguments' static types.
 */
package text;

import java.io.IOException;
import java.util.List;

import functions.Function1;
import ranges.IntRange;

/**
 * Extending StringsKt___StringsKt also exposes that class's public statics through this class
 * name.
 */
public final class StringsKt extends StringsKt___StringsKt {

    public static boolean isBlank(CharSequence text) {
        return StringsKt__StringsJVMKt.isBlank(text);
    }

    public static boolean equals(String text, String other, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.equals(text, other, ignoreCase);
    }

    /**
     * A call with two String arguments binds here and reaches StringsKt__StringsJVMKt. The
     * CharSequence endsWith$default further down is chosen only when an argument's static type is
     * not String.
     */
    public static boolean endsWith$default(String text, String suffix, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.endsWith$default(text, suffix, ignoreCase, mask, handler);
    }

    /**
     * The startIndex overload and the plain one below go to separate target methods, and no offset
     * check happens in this wrapper.
     */
    public static boolean startsWith(String text, String prefix, int startIndex, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.startsWith(text, prefix, startIndex, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * There are three startsWith$default overloads: a String prefix without an index, a String
     * prefix with startIndex, and CharSequence text with a single char. Argument types alone
     * select among them, and only the char form goes to StringsKt__StringsKt.
     */
    public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.startsWith$default(text, prefix, ignoreCase, mask, handler);
    }

    public static boolean startsWith$default(String text, String prefix, int startIndex, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.startsWith$default(text, prefix, startIndex, ignoreCase, mask, handler);
    }

    /**
     * Passing char literals selects the char overload below, and passing String arguments selects
     * this one.
     */
    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.replace$default(text, oldValue, newValue, ignoreCase, mask, handler);
    }

    public static String replace$default(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.replace$default(text, oldChar, newChar, ignoreCase, mask, handler);
    }

    public static String concatToString(char[] chars) {
        return StringsKt__StringsJVMKt.concatToString(chars);
    }

    /**
     * startIndex and endIndex are not checked in this wrapper.
     */
    public static String concatToString(char[] chars, int startIndex, int endIndex) {
        return StringsKt__StringsJVMKt.concatToString(chars, startIndex, endIndex);
    }

    public static boolean regionMatches(String text, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt__StringsJVMKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /**
     * This adds the mask and Object arguments after ignoreCase. Offsets and length are still
     * passed through unchecked.
     */
    public static boolean regionMatches$default(String text, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.regionMatches$default(text, thisOffset, other, otherOffset, length, ignoreCase, mask, handler);
    }

    public static String repeat(CharSequence text, int count) {
        return StringsKt__StringsJVMKt.repeat(text, count);
    }

    /**
     * The result is a CharSequence, so callers that need a String call toString on it.
     */
    public static CharSequence replaceRange(CharSequence text, int startIndex, int endIndex, CharSequence replacement) {
        return StringsKt__StringsKt.replaceRange(text, startIndex, endIndex, replacement);
    }

    public static String trimIndent(String text) {
        return StringsKt__IndentKt.trimIndent(text);
    }

    /**
     * trimMargin is offered only in its $default form here, so callers always supply the mask.
     */
    public static String trimMargin$default(String text, String marginPrefix, int mask, Object handler) {
        return StringsKt__IndentKt.trimMargin$default(text, marginPrefix, mask, handler);
    }

    /**
     * first, last, drop and take call the superclass StringsKt___StringsKt explicitly by name.
     */
    public static char first(CharSequence text) {
        return StringsKt___StringsKt.first(text);
    }

    public static char last(CharSequence text) {
        return StringsKt___StringsKt.last(text);
    }

    public static String drop(String text, int count) {
        return StringsKt___StringsKt.drop(text, count);
    }

    public static String take(String text, int count) {
        return StringsKt___StringsKt.take(text, count);
    }

    public static int getLastIndex(CharSequence text) {
        return StringsKt__StringsKt.getLastIndex(text);
    }

    /**
     * Returns ranges.IntRange, the same type substring accepts, so the result can be passed
     * straight to substring.
     */
    public static IntRange getIndices(CharSequence text) {
        return StringsKt__StringsKt.getIndices(text);
    }

    /**
     * The needle can be a String or a char. A one-character String still resolves to the String
     * form, because Java chooses by static type.
     */
    public static int indexOf$default(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.indexOf$default(text, string, startIndex, ignoreCase, mask, handler);
    }

    public static int indexOf$default(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.indexOf$default(text, ch, startIndex, ignoreCase, mask, handler);
    }

    public static int lastIndexOf$default(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.lastIndexOf$default(text, string, startIndex, ignoreCase, mask, handler);
    }

    public static int lastIndexOf$default(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.lastIndexOf$default(text, ch, startIndex, ignoreCase, mask, handler);
    }

    /**
     * The result is a boxed Double. Unboxing it into a double throws NullPointerException when it
     * is null, so test for null first.
     */
    public static Double toDoubleOrNull(String text) {
        return StringsKt__StringNumberConversionsJVMKt.toDoubleOrNull(text);
    }

    /**
     * The same boxed-result rule applies to Integer, Long and the Boolean from
     * toBooleanStrictOrNull. The radix form passes radix through without calling
     * CharsKt.checkRadix.
     */
    public static Integer toIntOrNull(String text) {
        return StringsKt__StringNumberConversionsKt.toIntOrNull(text);
    }

    public static Integer toIntOrNull(String text, int radix) {
        return StringsKt__StringNumberConversionsKt.toIntOrNull(text, radix);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt__StringNumberConversionsKt.toLongOrNull(text);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt__StringsKt.removeSuffix(text, suffix);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt__StringsKt.removePrefix(text, prefix);
    }

    public static String substring(String text, IntRange range) {
        return StringsKt__StringsKt.substring(text, range);
    }

    public static String padStart(String text, int length, char padChar) {
        return StringsKt__StringsKt.padStart(text, length, padChar);
    }

    public static String substringBeforeLast$default(String text, char delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringBeforeLast$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    public static Boolean toBooleanStrictOrNull(String text) {
        return StringsKt__StringsKt.toBooleanStrictOrNull(text);
    }

    /**
     * Returns a CharSequence rather than a String, and it is the only trim offered here.
     */
    public static CharSequence trim(CharSequence text) {
        return StringsKt__StringsKt.trim(text);
    }

    public static String substringAfter$default(String text, char delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringAfter$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    public static String substringAfter$default(String text, String delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringAfter$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    /**
     * Among the substringBefore and substringAfter helpers, only substringAfterLast also has a
     * non-$default form that takes missingDelimiterValue directly.
     */
    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt__StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast$default(String text, char delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringAfterLast$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    public static String substringBefore$default(String text, char delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringBefore$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    public static String substringBefore$default(String text, String delimiter, String missingDelimiterValue, int mask, Object handler) {
        return StringsKt__StringsKt.substringBefore$default(text, delimiter, missingDelimiterValue, mask, handler);
    }

    /**
     * A String argument resolves to this CharSequence form, because String implements
     * CharSequence. Only a char selects the overload below.
     */
    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.contains$default(text, other, ignoreCase, mask, handler);
    }

    public static boolean contains$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.contains$default(text, ch, ignoreCase, mask, handler);
    }

    /**
     * The char-prefix overload, routed to StringsKt__StringsKt rather than the JVM class.
     */
    public static boolean startsWith$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.startsWith$default(text, ch, ignoreCase, mask, handler);
    }

    /**
     * Reached when the text or suffix has a non-String static type such as StringBuilder.
     */
    public static boolean endsWith$default(CharSequence text, CharSequence suffix, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsKt.endsWith$default(text, suffix, ignoreCase, mask, handler);
    }

    /**
     * Appendable.append declares IOException, and this wrapper passes it to the caller. transform
     * is forwarded as given.
     */
    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        StringsKt__AppendableKt.appendElement(appendable, element, transform);
    }

    /**
     * The raw List result has no element type, so callers cast the elements themselves. The
     * String[] and char[] overloads choose the delimiter kind.
     */
    public static List split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object handler) {
        return StringsKt__StringsKt.split$default(text, delimiters, ignoreCase, limit, mask, handler);
    }

    public static List split$default(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object handler) {
        return StringsKt__StringsKt.split$default(text, delimiters, ignoreCase, limit, mask, handler);
    }
}
