package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * The option button of a queue row opens that video's option popup.
 */
public class OptionButtonListener implements View.OnClickListener {
    public final PlayerService.VideoQueueAdapter adapter;
    public final VideoObject video;

    public OptionButtonListener(PlayerService.VideoQueueAdapter adapter, VideoObject video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.showOptionsPopup(v, video);
    }
}
