package unnamed;

import java.util.ArrayList;

/**
 * The colours the theme screen offers; the first one is used until the user picks another.
 */
public class ThemeDefaults {
    public static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B, 0xFF3949AB, 0xFF546E7A};

    public static ColorScheme getDefaultColors() {
        return new ColorScheme(COLORS[0]);
    }

    public static ArrayList<ColorScheme> getColorSchemes() {
        ArrayList<ColorScheme> list = new ArrayList<ColorScheme>();
        for (int color : COLORS) {
            list.add(new ColorScheme(color));
        }
        return list;
    }
}
