/*
 * Holds the theme index an activity applied; -1 means none yet.
 */
package app.theme;

public class ThemeState {
        public int selectedTheme = -1;
    public ThemeState() {}
}
