package unnamed;

import android.content.Context;

import com.zenletra.floatingviewer.helper.PlayerService;

import java.util.ArrayList;

/**
 * Loads the next page of comments (continuing CommentsLoadTask's request) and appends it.
 */
public class CommentsLoadMoreTask extends ServiceTask {
    public final PlayerService service;
    public ArrayList<CommentObject> comments;

    public CommentsLoadMoreTask(PlayerService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public void doInBackground() {
        comments = service.commentsClient.getNextVideoComments();
    }

    @Override
    public void refresh() {
        service.comments.addAll(comments);
        service.commentAdapter.setComments(service.comments);
        // A short page is the last one: the footer goes and no further page is asked for, since
        // the client would start again from the first page.
        if (comments.size() < 24) {
            service.removeLoadingFooter();
            return;
        }
        service.isCommentsLoaded = true;
    }
}
