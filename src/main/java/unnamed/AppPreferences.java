/*
 * Wraps one private SharedPreferences file with typed getters and setters for playback,
 * floating-window, sleep-timer, counter, account and ad settings, plus a color scheme stored as
 * Gson JSON. Every getter supplies its own default when the key is absent. Every setter writes
 * through apply(), so the next read sees the change at once while the disk write happens in the
 * background. Several ad and config values are written by VersionCheckTask from a remote response.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class AppPreferences {
    /**
     * Key names are per-instance fields rather than constants; a few keys ("colorStore",
     * "filterSearch", "mode") are written as literals inside their methods instead.
     */
    public String timeSleepPref = "timeSleep";
    public String enableSleepPref = "enableSleep";
    public String servicesPref = "services";
    public String screenOffPref = "screenOff";
    public String devStorePref = "KEY_DEVSTORE";
    public String countPlaylistIdPref = "countPlaylistId";
    public String countBookmarkPref = "countBookmark";
    public String countHistoryPref = "countHistory";
    public String youtubeApiKeyPref = "youtube_api_key";
    public String isRandomPref = "isRandom";
    public String isRepeatPref = "isRepeat";
    public String floatStatusPref = "floatStatus";
    public String activityRunningPref = "activityRuning";
    public String floatingSizePref = "floatingSize";
    public String colorStatusPref = "clorstatus";
    public String connectedPref = "connected";
    public String idPref = "id";
    public String emailPref = "email";
    public String namePref = "name";
    public String picturePref = "picture";
    public String accessTokenPref = "access_token";
    public String refreshAccessTokenPref = "refresh_access_token";
    public String userChannelIdPref = "userChannelId";
    public String myPlaylistPref = "myPlaylistyt12";
    public String isHdPref = "IsHD";
    public String floatEnabledPref = "floatEn";
    public String fbIntPref = "fbint";
    public String fbBanPref = "fbban";
    public String showBannerPref = "showBanner";
    public String showBannerActivityPref = "showBannerActivity";
    public String showHomeIntersPref = "showHomeInters";
    public String showIntersBackSearchPref = "showIntersBackSearch";
    public String showIntersBackPlayerPref = "showIntersBackPlayer";
    public String countAdsBackSearchPref = "countAdsBackSearch";
    public String countAdsBackPlayerPref = "countAdsBackPlayer";
    public String shuffleMediaPref = "shuffleMedia";
    public String repeatMediaPref = "repeatMedia";
    public String audioPlayPref = "audioPlay";
    public SharedPreferences prefs;

    public AppPreferences(Context context) {

        // The file name is fixed, so every AppPreferences built from any Context reads the same
        // store; callers such as PlaylistDialogs create fresh instances freely.
        this.prefs = context.getSharedPreferences("MySharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored scheme decoded by Gson, or ThemeDefaults' colors when nothing non-empty
     * was saved; a malformed JSON string makes Gson throw rather than fall back.
     */
    public ColorScheme getColors() {
        String json = this.prefs.getString("colorStore", null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, ColorScheme.class);
        }
        return ThemeDefaults.getDefaultColors();
    }

    /**
     * Serializes the whole scheme to JSON under "colorStore", the key getColors reads.
     */
    public void saveColors(ColorScheme colors) {
        String json = new Gson().toJson(colors);
        prefs.edit().putString("colorStore", json).apply();
    }

    public void setFbBan(String id) {
        prefs.edit().putString(fbBanPref, id).apply();
    }

    public void setFbInt(String v) {
        prefs.edit().putString(fbIntPref, v).apply();
    }

    public void setFilterSearch(String v) {
        prefs.edit().putString("filterSearch", v).apply();
    }

    /**
     * Ad counters default to 0, unlike the bookmark, history and playlist counters below, which
     * start at 1.
     */
    public void setCountAdsBackSearch(int v) {
        prefs.edit().putInt(countAdsBackSearchPref, v).apply();
    }

    public int getCountAdsBackSearch() {
        return prefs.getInt(countAdsBackSearchPref, 0);
    }

    /**
     * Read back, floating size defaults to 1 and float status to 0.
     */
    public void setFloatingSize(int size) {
        prefs.edit().putInt(floatingSizePref, size).apply();
    }

    public void setFloatStatus(int status) {
        prefs.edit().putInt(floatStatusPref, status).apply();
    }


    /**
     * Returns the stored banner placement id; the literal is what callers get until setFbBan has
     * run.
     */
    public String getFbBan() {
        return prefs.getString(fbBanPref, "YOUR_FB_BANNER_PLACEMENT_ID");
    }

    public String getFbInt() {
        return prefs.getString(fbIntPref, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
    }

    public String getFilterSearch() {
        return prefs.getString("filterSearch", "");
    }

    /**
     * These switches and the mode are set from VersionCheckTask; their getters default to 2 for
     * the three interstitial switches and 3 for mode.
     */
    public void setShowIntersBackPlayer(int val) {
        prefs.edit().putInt(showIntersBackPlayerPref, val).apply();
    }

    public void setShowIntersBackSearch(int val) {
        prefs.edit().putInt(showIntersBackSearchPref, val).apply();
    }

    public void setShowHomeInters(int val) {
        prefs.edit().putInt(showHomeIntersPref, val).apply();
    }

    public void setMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }


    public boolean isRandom() {
        return prefs.getBoolean(isRandomPref, false);
    }

    /**
     * Repeat is an int, not a boolean, so it can hold more than two states; it defaults to 0.
     */
    public int getIsRepeat() {
        return prefs.getInt(isRepeatPref, 0);
    }

    /**
     * Boolean flags in this class default to false.
     */
    public boolean isScreenOff() {
        return prefs.getBoolean(screenOffPref, false);
    }

    public boolean isServices() {
        return prefs.getBoolean(servicesPref, false);
    }


    public int getShowBanner() {
        return prefs.getInt(showBannerPref, 0);
    }

    public int getShowIntersBackPlayer() {
        return prefs.getInt(showIntersBackPlayerPref, 2);
    }

    public int getShowIntersBackSearch() {
        return prefs.getInt(showIntersBackSearchPref, 2);
    }

    public int getShowHomeInters() {
        return prefs.getInt(showHomeIntersPref, 2);
    }

    public int getMode() {
        return prefs.getInt("mode", 3);
    }

    /**
     * The default is 30 * 60 * 1000 = 1,800,000, the millisecond count of thirty minutes.
     */
    public int getTimeSleep() {
        return prefs.getInt(timeSleepPref, 30 * 60 * 1000);
    }

    /**
     * The stored value, or a three-entry comma-separated default, is passed through
     * AppUtils.pickRandomPart rather than returned as is.
     */
    public String getYoutubeApiKey() {
        return AppUtils.pickRandomPart(prefs.getString(youtubeApiKeyPref, "YOUR_YOUTUBE_API_KEY_1,YOUR_YOUTUBE_API_KEY_2,YOUR_YOUTUBE_API_KEY_3"));
    }


    public void setColorStatus(boolean val) {
        prefs.edit().putBoolean(colorStatusPref, val).apply();
    }

    public void setCountPlaylistId(int val) {
        prefs.edit().putInt(countPlaylistIdPref, val).apply();
    }

    public void setCountAdsBackPlayer(int val) {
        prefs.edit().putInt(countAdsBackPlayerPref, val).apply();
    }

    public int getCountAdsBackPlayer() {
        return prefs.getInt(countAdsBackPlayerPref, 0);
    }

    public void setServices(boolean val) {
        prefs.edit().putBoolean(servicesPref, val).apply();
    }

    public boolean isEnableSleep() {
        return prefs.getBoolean(enableSleepPref, false);
    }

    public void setIsHd(int val) {
        prefs.edit().putInt(isHdPref, val).apply();
    }

    public void setIsRepeat(int val) {
        prefs.edit().putInt(isRepeatPref, val).apply();
    }

    public void setShowBanner(int val) {
        prefs.edit().putInt(showBannerPref, val).apply();
    }

    /**
     * Defaults to 1 when VersionCheckTask has not stored a value from its response.
     */
    public int getFloatEnabled() {
        return prefs.getInt(floatEnabledPref, 1);
    }

    public int getFloatingSize() {
        return prefs.getInt(floatingSizePref, 1);
    }

    public int getFloatStatus() {
        return prefs.getInt(floatStatusPref, 0);
    }

    public int getIsHd() {
        return prefs.getInt(isHdPref, 0);
    }

    public void setTimeSleep(int val) {
        prefs.edit().putInt(timeSleepPref, val).apply();
    }

    /**
     * Starts at 1; PlaylistDialogs.addToFavorites uses the current value as the new bookmark's
     * index and then increments it.
     */
    public int getCountBookmark() {
        return prefs.getInt(countBookmarkPref, 1);
    }

    public int getCountPlaylistId() {
        return prefs.getInt(countPlaylistIdPref, 1);
    }

    public void setYoutubeApiKey(String key) {
        prefs.edit().putString(youtubeApiKeyPref, key).apply();
    }

    public void setFloatEnabled(int val) {
        prefs.edit().putInt(floatEnabledPref, val).apply();
    }

    /**
     * Defaults to "music" until a developer value is stored.
     */
    public String getDevStore() {
        return prefs.getString(devStorePref, "music");
    }

    public void setCountHistory(int val) {
        prefs.edit().putInt(countHistoryPref, val).apply();
    }

    public int getCountHistory() {
        return prefs.getInt(countHistoryPref, 1);
    }

    public void setIsRandom(boolean val) {
        prefs.edit().putBoolean(isRandomPref, val).apply();
    }

    public void setScreenOff(boolean val) {
        prefs.edit().putBoolean(screenOffPref, val).apply();
    }

    public void setCountBookmark(int count) {
        prefs.edit().putInt(countBookmarkPref, count).apply();
    }

    public void setEnableSleep(boolean val) {
        prefs.edit().putBoolean(enableSleepPref, val).apply();
    }

    /**
     * Kept in the preference file, so the flag persists across process restarts until it is set
     * again.
     */
    public boolean isActivityRunning() {
        return prefs.getBoolean(activityRunningPref, false);
    }

    public void setActivityRunning(boolean val) {
        prefs.edit().putBoolean(activityRunningPref, val).apply();
    }

    public void setDevStore(String store) {
        prefs.edit().putString(devStorePref, store).apply();
    }

}
