/*
 * Handles the confirm button of the create-playlist dialog opened for one video. It either rejects
 * the typed name with a toast and a fresh dialog, or creates the playlist, links the video to it,
 * saves the video as a bookmark and advances the stored playlist id counter. The counter from
 * AppPreferences is the new id. It is read once for the playlist and again for the song link, and
 * only bumped after both, so the two share one id. A refresh broadcast lets playlist screens
 * reload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zenletra.floatingviewer.model.VideoObject;

public final class AddToPlaylistClickListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;

    public final Context context;

    public final VideoObject video;

    public final PlaylistDao playlistStore;

    public final AppPreferences idGenerator;

    public final InputMethodManager inputMethodManager;

    public final PlaylistSongRepository songRepository;

    public final BookmarkDao bookmarkDao;


    public AddToPlaylistClickListener(EditText input, Context context, VideoObject video, PlaylistDao playlistStore, AppPreferences idGenerator, InputMethodManager inputMethodManager, PlaylistSongRepository playlistSongRepository, BookmarkDao bookmarkDao) {
        this.nameInput = input;
        this.context = context;
        this.video = video;
        this.playlistStore = playlistStore;
        this.idGenerator = idGenerator;
        this.inputMethodManager = inputMethodManager;
        this.songRepository = playlistSongRepository;
        this.bookmarkDao = bookmarkDao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes a name of only spaces count as empty.
        String playlistName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(playlistName)) {
            Toast.makeText(context, "Invalid playlist name", Toast.LENGTH_SHORT).show();
            // The dialog closes on click, so a new one is shown to let the user try again with the
            // same video.
            PlaylistDialogs.showCreatePlaylistDialog(context, video);
        } else if (!playlistStore.exists(playlistName)) {
            // The video's thumbnail becomes the cover, and the count starts at 1 because the video
            // is linked right away below.
            Playlist playlist = new Playlist(idGenerator.getCountPlaylistId(), playlistName, video.getThumbnail(), 1);
            playlistStore.insert(playlist);
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            // This second read must come before the increment. For example, with the counter at 5
            // the playlist and the link both get 5, and only then does the counter become 6.
            PlaylistSong playlistSong = new PlaylistSong(idGenerator.getCountPlaylistId(), video.getVideoId());
            songRepository.addSong(playlistSong);
            bookmarkDao.insert(video);
            idGenerator.setCountPlaylistId(idGenerator.getCountPlaylistId() + 1);
            Toast.makeText(context, "Add " + video.getTitle() + " to Playlist " + playlistName + " successed", Toast.LENGTH_SHORT).show();
            context.sendBroadcast(new Intent("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
        } else {
            Toast.makeText(context, "Playlist " + playlistName + " already existed. Please try again", Toast.LENGTH_SHORT).show();
            PlaylistDialogs.showCreatePlaylistDialog(context, video);
        }
    }
}
