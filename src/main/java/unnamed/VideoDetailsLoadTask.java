package unnamed;

import android.content.Context;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * Loads the playing video's details (with its own client, so the comment paging is not disturbed)
 * and shows them in the info tab, unless another video plays or the player closed meanwhile.
 */
public class VideoDetailsLoadTask extends ServiceTask {
    public final PlayerService service;
    public final VideoObject video;

    public VideoDetailsLoadTask(PlayerService service, Context context) {
        super(context);
        this.service = service;
        this.video = service.currentVideo;
    }

    @Override
    public void doInBackground() {
        new YouTubeClient(context).loadVideoDetails(context, video);
    }

    @Override
    public void refresh() {
        if (video == service.currentVideo) {
            service.loadVideoInfo(video);
        }
    }
}
