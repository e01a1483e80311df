package unnamed;

import android.content.Context;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * Loads the current video's details (with its own client, so the comment paging is not disturbed)
 * and shows them in the info tab.
 */
public class PlayerServiceHandler extends PlaybackController {
    public final PlayerService service;
    public VideoObject info;

    public PlayerServiceHandler(PlayerService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public void doInBackground() {
        info = new YouTubeClient(context).loadVideoDetails(context, service.currentVideo);
    }

    @Override
    public void refresh() {
        service.loadVideoInfo(info);
    }
}
