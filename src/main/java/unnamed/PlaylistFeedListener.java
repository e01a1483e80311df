/*
 * Turns a JSON playlist feed response into PlaylistObject items and hands them, with the next-page
 * URL, to a YoutubeScraper playlist callback. The callback runs on every path: on a null or
 * zero-length response, on a parse failure, or on success. After a failure it gets the items
 * parsed before the error, possibly none, and a null next-page URL.
 */
package unnamed;

import android.text.TextUtils;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistFeedListener implements HttpRequester.ResultCallback {
    public final YoutubeScraper.PlaylistCallback callback;

    public PlaylistFeedListener(YoutubeScraper.PlaylistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(HttpRequester httpRequester, Exception e, Object result) {
        // The cast expects the requester to deliver a String; any other type throws
        // ClassCastException.
        String response = (String) result;

        ArrayList<PlaylistObject> list = new ArrayList<>();
        String nextPageUrl = null;

        // TextUtils.isEmpty is true for both null and zero-length text, so both skip parsing and
        // yield an empty list.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);

                        // Each getter throws JSONException when its key is absent or has the wrong
                        // type, which ends the loop while keeping earlier items.
                        String id = item.getString("id");
                        String title = item.getString("title");
                        String user = item.getString("user");
                        String image = item.getString("image");
                        int videoCount = item.getInt("videoCount");
                        PlaylistObject playlist = new PlaylistObject();
                        playlist.setId(id);
                        playlist.setUser(user);
                        playlist.setVideoCount(videoCount);
                        // The image is the only field passed through normalizeText.
                        playlist.setImage(YoutubeScraper.normalizeText(image));
                        playlist.setTitle(title);
                        list.add(playlist);
                    }
                }
                // A missing nextPageUrl is caught on its own, so the parsed list still reaches the
                // callback with a null URL.
                try {
                    nextPageUrl = jsonObject.getString("nextPageUrl");
                } catch (Exception ignored){
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        callback.onPlaylistsLoaded(list, nextPageUrl);
    }
}
