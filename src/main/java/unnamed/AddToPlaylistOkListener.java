package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.List;

/**
 * "Add" button of the add-to-playlist chooser: puts the video in the picked playlist. With no
 * playlist picked it does nothing.
 */
public final class AddToPlaylistOkListener implements DialogInterface.OnClickListener {
    public final ChoiceAdapter adapter;

    public final List<Playlist> playlists;

    public final Context context;

    public final VideoObject video;

    public AddToPlaylistOkListener(ChoiceAdapter adapter, List<Playlist> playlists, Context context, VideoObject video) {
        this.adapter = adapter;
        this.playlists = playlists;
        this.context = context;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (adapter.getSelectedPosition() >= 0) {
            PlaylistDialogs.addVideoToPlaylist(context, video, playlists.get(adapter.getSelectedPosition()));
        }
    }
}
