/*
 * Expands bracketed macros in a string with a single left-to-right scan. state is 0 outside
 * brackets and 1 inside. sb collects output, and sb2 collects the current macro name. Unknown or
 * unclosed macros are written back as they appeared.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;

public class MacroReplacer {

    /**
     * Replaces every [KEY] macro with its URL-encoded value; macros without a value are kept as written.
     */
    @NonNull
    public static String replaceMacros(@NonNull String s, @NonNull MacroKeyValue kv) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        // 0 means copying plain text, and 1 means inside an open bracket collecting a name into
        // sb2.
        int state = 0;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            // A second '[' before a ']' writes the first bracket and its partial name back as text
            // and starts a new name. For example, "[[X]" with X mapped to "1" gives "[1".
            if (ch == '[') {
                if (state != 0) {
                    sb.append('[');
                    sb.append(sb2);
                    sb2 = new StringBuilder();
                } else {
                    state = 1;
                }
                continue;
            }

            if (ch == ']') {
                // A ']' with no open bracket is plain text.
                if (state == 0) {
                    sb.append(ch);
                } else {
                    String val = kv.getUrlEncodedVal(sb2.toString());
                    if (val != null) {
                        sb.append(val);
                        sb2 = new StringBuilder();
                    } else {
                        // No value for the name, so the macro is kept as written. For example,
                        // "[Y]" stays "[Y]".
                        sb.append('[');
                        sb.append(sb2);
                        sb.append(']');
                        sb2 = new StringBuilder();
                    }

                    state = 0;
                }
                continue;
            }

            if (state != 0) {
                sb2.append(ch);
            } else {
                sb.append(ch);
            }
        }

        // A bracket still open at the end is written back as text. For example, "a[bc" returns
        // "a[bc".
        if (state != 0) {
            sb.append('[');
            sb.append(sb2);
        }

        return sb.toString();
    }
}
