package unnamed;

import android.content.Context;

public class ApiKeyProvider {
    /** The Data API key kept in the preferences (one of its comma-separated keys). */
    public static String getApiKey(Context context) {
        return new AppPreferences(context).getYoutubeApiKey();
    }
}
