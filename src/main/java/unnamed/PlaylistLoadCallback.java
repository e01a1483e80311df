/*
 * Receives scraped playlists for a PlaylistLoadTask and writes them, with the next page URL, into
 * the task's fragment. It updates no views: the task's onFinished shows the stored list.
 */
package unnamed;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

public class PlaylistLoadCallback implements YoutubeScraper.PlaylistCallback {

    public final PlaylistLoadTask task;

    public PlaylistLoadCallback(PlaylistLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPlaylistsLoaded(ArrayList<PlaylistObject> playlists, String loadMoreUrl) {
        PlaylistListFragment.setPlaylists(task.owner, playlists);
        PlaylistListFragment.setNextPageUrl(task.owner, loadMoreUrl);
    }
}
