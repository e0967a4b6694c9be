/*
 * Two compile-time int constants, which are inlined into any class that reads them.
 */
package theme;

public final class ThemeIds {

    public static final int themeDefault = 2132017446;

    public static final int themeAlternate = 2132017495;
}
