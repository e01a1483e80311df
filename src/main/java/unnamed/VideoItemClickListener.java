/*
 * Forwards clicks on a video row to the adapter's OnItemClickListener, with the row's adapter
 * position at the moment of the click.
 */
package unnamed;

import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {

    public final VideoAdapter.VideoViewHolder holder;
    public final VideoAdapter videoAdapter;

    public VideoItemClickListener(VideoAdapter.VideoViewHolder holder, VideoAdapter videoAdapter) {
        this.holder = holder;
        this.videoAdapter = videoAdapter;
    }

    @Override
    public void onClick(View view) {
        // During a pending removal this can be RecyclerView.NO_POSITION (-1), which is passed on
        // unchanged.
        final int position = holder.getAdapterPosition();
        // The listener is read at click time, so one set after the holder was created still
        // applies. A null listener means the click is ignored.
        final VideoAdapter.OnItemClickListener listener = videoAdapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
