/*
 * Ties one queue row's video to its option button: each click passes the clicked view and that
 * video to the adapter's showOptionsMenu.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * The option button of an up-next row opens the row's options menu.
 */
public class QueueOptionsClickListener implements View.OnClickListener {
    public final PlayerServiceOnline.VideoQueueAdapter adapter;
    public final VideoObject video;

    /**
     * The video is captured once here, so a click always refers to this video.
     */
    public QueueOptionsClickListener(PlayerServiceOnline.VideoQueueAdapter adapter, VideoObject video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.showOptionsMenu(v, video);
    }
}
