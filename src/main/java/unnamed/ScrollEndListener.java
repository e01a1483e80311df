package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the screen when its list can scroll no further down, so it can load the next page.
 */
public class ScrollEndListener extends RecyclerView.OnScrollListener {
    public interface OnEndListener {
        void onEndReached();
    }

    public final OnEndListener listener;

    public ScrollEndListener(OnEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1)) {
            listener.onEndReached();
        }
    }
}
