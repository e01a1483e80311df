package unnamed;

/**
 * The app's theme colour, stored as JSON by AppPreferences. Players, dialogs and the search bar
 * read the same colour under getColor, getPrimaryColor and getAccentColor.
 */
public class ColorScheme {
    public int color;

    public ColorScheme(int color) {
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public int getPrimaryColor() {
        return this.color;
    }

    public int getAccentColor() {
        return this.color;
    }
}
