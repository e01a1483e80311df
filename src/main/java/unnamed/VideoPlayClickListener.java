package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

/**
 * A tapped video row starts the player (or hands the running one) the adapter's list, without a
 * loading row, to play from that row.
 */
public class VideoPlayClickListener implements VideoAdapter.OnItemClickListener {
    public final VideoAdapter adapter;

    public VideoPlayClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<VideoObject> videos = new ArrayList<>(adapter.getVideos());
        videos.remove(null);
        Intent intent = new Intent("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED", null, view.getContext(), PlayerService.class);
        intent.putParcelableArrayListExtra("videoLists", videos);
        intent.putExtra("videoPosition", position);
        view.getContext().startService(intent);
    }
}
