/*
 * Reports to the playlist fragment's adapter that its last playlist is new. The playlist must
 * already be appended, so a list of 3 reports index 2.
 */
package unnamed;

public class NotifyPlaylistInsertedRunnable implements Runnable {

    public final PlaylistListFragment owner;

    public NotifyPlaylistInsertedRunnable(PlaylistListFragment playlistListFragment) {
        owner = playlistListFragment;
    }

    @Override
    public void run() {
        PlaylistListFragment.getAdapter(owner).notifyItemInserted(PlaylistListFragment.getPlaylists(owner).size() - 1);
    }
}
