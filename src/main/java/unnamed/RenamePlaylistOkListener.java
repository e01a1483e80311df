/*
 * Reads the trimmed name from the dialog's field. A name that is non-empty and not reported by
 * PlaylistDao.exists is set on the playlist, written back with update, and followed by hiding the
 * keyboard and broadcasting ACTION_REFRESH_MYPLAYLIST. Otherwise a toast explains the problem and
 * showRenamePlaylistDialog opens a new dialog for the same playlist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Positive button of the rename dialog. Blank and taken names reopen the dialog, as for a new
 * playlist.
 */
public final class RenamePlaylistOkListener implements DialogInterface.OnClickListener {
    public final EditText input;

    public final Context context;

    public final Playlist playlist;

    public final PlaylistDao store;

    public final InputMethodManager inputMethodManager;

    public RenamePlaylistOkListener(EditText input, Context context, PlaylistRepository repository, Playlist playlist, PlaylistDao store, InputMethodManager inputMethodManager) {
        this.input = input;
        this.context = context;
        this.playlist = playlist;
        this.store = store;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming first makes a name of only spaces count as empty and stores " Mix " as "Mix".
        String name = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "Invalid playlist name", Toast.LENGTH_SHORT).show();
            PlaylistDialogs.showRenamePlaylistDialog(context, playlist);
        } else if (!store.exists(name)) {
            // The Playlist object is changed before update, so every holder of this instance
            // already sees the new name.
            playlist.setName(name);
            store.update(playlist);
            // The keyboard is hidden only on success; the error paths go straight to the reopened
            // dialog.
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            Toast.makeText(context, "Rename playlist " + name + " successed", Toast.LENGTH_SHORT).show();
            // Sent only after update has run, so a receiver that reloads the list reads the new
            // name.
            context.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
        } else {
            Toast.makeText(context, "Playlist " + name + " already existed. Please try again", Toast.LENGTH_SHORT).show();
            PlaylistDialogs.showRenamePlaylistDialog(context, playlist);
        }
    }
}
