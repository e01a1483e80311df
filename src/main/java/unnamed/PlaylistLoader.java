package unnamed;

import android.app.Activity;

/**
 * Loads a page of the channel's playlists off the main thread: the first page fills the list,
 * the next ones replace the loading row at its end.
 */
public class PlaylistLoader extends BackgroundTask {
    public final PlaylistActivity activity;
    public final boolean firstPage;

    public PlaylistLoader(PlaylistActivity activity, Activity a, boolean firstPage) {
        super(a);
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public void doInBackground() {
        YouTubeClient client = activity.client;
        new PlaylistForwardCallback(this).onPlaylistsLoaded(firstPage ? client.getChannelPlaylists(activity.channelId) : client.getNextPlaylists(), client.getPageToken());
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (firstPage) {
            new ChannelPlaylistLoadCallback(activity).onPlaylistsLoaded(activity.mPlaylists, activity.currentUrl);
            return;
        }
        activity.mAdapterIsBeingRefreshed = false;
        activity.mAdapter.getItems().remove(activity.mAdapter.getItems().size() - 1);
        activity.mAdapter.notifyItemRemoved(activity.mAdapter.getItems().size());
        activity.mAdapter.addItems(activity.mPlaylists);
    }
}
