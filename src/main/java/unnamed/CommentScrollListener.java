package unnamed;

import android.widget.AbsListView;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Loads the next page of comments when the list is scrolled to its end and no page is loading.
 */
public class CommentScrollListener implements AbsListView.OnScrollListener {
    public final PlayerService service;

    public CommentScrollListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0 && service.isCommentsLoaded) {
            service.loadComments();
        }
    }
}
