/*
 * Confirm handler for deleting a user playlist. It removes the playlist through the DAO, then
 * removes its song rows by playlist id, then broadcasts the refresh action so screens that list
 * playlists reload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the delete dialog: removes the playlist and its rows of the join table.
 */
public final class DeletePlaylistOkListener implements DialogInterface.OnClickListener {
    public final PlaylistDao store;

    public final Playlist playlist;

    public final Context context;

    public DeletePlaylistOkListener(PlaylistDao store, Playlist playlist, Context context) {
        this.store = store;
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        store.delete(playlist);
        new PlaylistSongRepository(context).deleteByPlaylist(playlist.getPlaylistId());
        // Sent last, so receivers reload only after both deletions are done.
        context.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
    }
}
