/*
 * Handles confirmation of the new-playlist dialog. An empty or already used name brings a toast
 * and a fresh dialog. Otherwise an empty playlist is stored under the id held by the preferences
 * counter, the keyboard is hidden, playlist screens are told to refresh and the counter moves on
 * by one.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public final class CreatePlaylistClickListener implements DialogInterface.OnClickListener {
    public final EditText input;

    public final Context context;

    public final PlaylistDao store;

    public final AppPreferences idGenerator;

    public final InputMethodManager inputMethodManager;

    public CreatePlaylistClickListener(EditText input, Context context, PlaylistDao store, AppPreferences idGenerator, InputMethodManager inputMethodManager) {
        this.input = input;
        this.context = context;
        this.store = store;
        this.idGenerator = idGenerator;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means names of only spaces are treated as empty.
        String name = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "Invalid playlist name", Toast.LENGTH_SHORT).show();
            PlaylistDialogs.showNewPlaylistDialog(context);
        } else if (!store.exists(name)) {
            // The thumbnail is empty and the count is 0 because no video is added in this flow.
            Playlist playlist = new Playlist(idGenerator.getCountPlaylistId(), name, "", 0);
            store.insert(playlist);
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            Toast.makeText(context, "Create playlist " + name + " successed", Toast.LENGTH_SHORT).show();
            context.sendBroadcast(
                    new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST")
            );
            // Incrementing after the insert keeps the next playlist from reusing this id. For
            // example, counter 3 gives playlist 3 and then counter 4.
            idGenerator.setCountPlaylistId(idGenerator.getCountPlaylistId() + 1);
        } else {
            Toast.makeText(context, "Playlist " + name + " already existed. Please try again", Toast.LENGTH_SHORT).show();
            PlaylistDialogs.showNewPlaylistDialog(context);
        }
    }
}
