/*
 * Runs the first comment request for the current video. doInBackground queries the comments client
 * with the configured API key, and refresh hides the spinner, stores and shows the results, and
 * sets isCommentsLoaded so the scroll listener may ask for more.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

import java.util.ArrayList;

/**
 * Loads the first page of the current video's comments into the comments tab.
 */
public class CommentsLoadTask extends ServiceTask {
    public final PlayerService service;
    public final String videoId;
    public ArrayList<CommentObject> comments;

    public CommentsLoadTask(PlayerService service, Context context) {
        super(context);
        this.service = service;
        // Captured at construction, so the request targets the video that was current when the
        // task was made, even if it changes before doInBackground runs.
        this.videoId = service.currentVideo.getVideoId();
    }

    @Override
    public void doInBackground() {
        comments = service.commentsClient.getVideoComments(videoId, service.playerSettings.getYoutubeApiKey());
    }

    @Override
    public void refresh() {
        service.commentProgress.setVisibility(View.GONE);
        service.comments = comments;
        service.commentAdapter.setComments(comments);
        if (comments.isEmpty()) {
            service.noDataCommentText.setText("No comments");
        }
        service.isCommentsLoaded = true;
    }
}
