package unnamed;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Scrolls the queue to the row of the given video.
 */
public class RelatedRefreshRunnable implements Runnable {
    public final PlayerService service;
    public final String videoId;

    public RelatedRefreshRunnable(PlayerService service, String videoId) {
        this.service = service;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        service.relatedListView.setSelection(service.findVideoIndex(videoId));
    }
}
