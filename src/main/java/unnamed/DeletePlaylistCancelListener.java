package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog: closes it and keeps the playlist.
 */
public final class DeletePlaylistCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
