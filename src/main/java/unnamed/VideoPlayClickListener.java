package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * A tapped video row asks the running player to play the adapter's list from that row.
 */
public class VideoPlayClickListener implements VideoAdapter.OnItemClickListener {
    public final VideoAdapter adapter;

    public VideoPlayClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED");
        intent.putParcelableArrayListExtra("videoLists", adapter.getVideos());
        intent.putExtra("videoPosition", position);
        view.getContext().sendBroadcast(intent);
    }
}
