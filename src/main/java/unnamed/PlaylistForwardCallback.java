/*
 * Stores the loaded playlists and page url on the loader's activity, replacing the previous list;
 * unlike ChannelPlaylistLoadCallback, it touches no adapter or views.
 */
package unnamed;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

public class PlaylistForwardCallback implements YoutubeScraper.PlaylistCallback {
    public final PlaylistLoader loader;
    public PlaylistForwardCallback(PlaylistLoader loader){
        this.loader = loader;
    }
    @Override
    public void onPlaylistsLoaded(ArrayList<PlaylistObject> list, String url) {
        loader.activity.mPlaylists = list;
        loader.activity.currentUrl = url;
    }
}
