/*
 * Fetches a remote JSON config for HomeActivity on a background thread and copies its fields into
 * the activity's preferences and version field. doInBackground makes one blocking OkHttp request
 * and parses the body only if it looks like the expected document. onFinished then posts 1, the
 * value HomeMessageHandler waits for before showing the main view.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.zenletra.floatingviewer.ui.HomeActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class VersionCheckTask extends BackgroundTask {
    public final HomeActivity home;

    public VersionCheckTask(HomeActivity home, Activity activity) {
        super(activity);
        this.home = home;

    }

    @Override
    public void doInBackground() {
        try {
            // The URL is a decoded prefix followed by this app's package name.
            String url = AppUtils.decodeBase64Text("") + home.getPackageName() + "";
            // execute() blocks until the response arrives; body().string() reads the whole body at
            // once.
            String result = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();

            // A body without "packageName" is not treated as a config and leaves every preference
            // unchanged; an unparsable body throws and is caught below.
            if (!TextUtils.isEmpty(result) && result.contains("packageName")) {
                JSONObject json = new JSONObject(result);
                // Each field has its own try, so a missing or mistyped key skips just that setting
                // while the rest are still applied.
                try {
                    HomeActivity.setVersionApp(home, json.getString("versionApp"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Remote keys map to different preference names: admodLarge feeds home
                    // interstitials, isHD the HD flag, isParserOnlineGD the float switch,
                    // admodSmall the banner switch.
                    HomeActivity.getPreferences(home).setShowHomeInters(json.getInt("admodLarge"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setYoutubeApiKey(json.getString("youtube_api_key"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setIsHd(json.getInt("isHD"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setFloatEnabled(json.getInt("isParserOnlineGD"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setShowBanner(json.getInt("admodSmall"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // tag2 and tag1 hold the interstitial and banner placement ids, tag3 and tag4
                    // the back-press interstitial switches, tag10 the mode and tag9 the search
                    // filter.
                    HomeActivity.getPreferences(home).setFbInt(json.getString("tag2"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setFbBan(json.getString("tag1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setShowIntersBackSearch(json.getInt("tag3"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setShowIntersBackPlayer(json.getInt("tag4"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setDevStore(json.getString("developer"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setMode(json.getInt("tag10"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HomeActivity.getPreferences(home).setFilterSearch(json.getString("tag9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Network, I/O and JSON failures all end here, so doInBackground returns normally even
            // when the fetch fails.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        home.postMessage(1);
    }
}
