package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.zenletra.floatingviewer.model.VideoObject;

/**
 * "Create" button of the add-to-playlist chooser: asks for a new playlist that will hold the video.
 */
public final class CreatePlaylistNeutralListener implements DialogInterface.OnClickListener {
    public final Context context;

    public final VideoObject video;

    public CreatePlaylistNeutralListener(Context context, VideoObject video) {
        this.context = context;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlaylistDialogs.showCreatePlaylistDialog(context, video);
    }
}
