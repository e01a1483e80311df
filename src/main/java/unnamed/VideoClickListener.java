/*
 * Opens the adapter's popup menu for the clicked view, using the video and position captured when
 * the listener was made, so it doesn't follow later moves of that item.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.model.VideoObject;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoObject video;
    public final int position;

    public VideoClickListener(VideoAdapter videoAdapter, VideoObject videoObject, int position) {
        this.adapter = videoAdapter;
        this.video = videoObject;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.showPopupMenu(view, this.video, this.position);
    }
}
