/*
 * Feeds a RecyclerView from a list of channels, where each non-null entry becomes a row with
 * thumbnail, title and counts, and each null entry becomes a loading row. getItemViewType picks
 * the row kind from the null check, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only channel rows. setData replaces the list and addChannels extends it,
 * and both redraw every row. A row tap goes to the listener given to setOnItemClickListener, along
 * with the adapter position.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

/**
 * Adapter for channel items; a null entry shows a loading row.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public final int viewTypeItem = 0;
    public final int viewTypeLoading = 1;
    /**
     * After setData this field points at the caller's own list, so adding or removing entries on
     * either side changes what is shown.
     */
    public ArrayList<ChannelObject> channels = new ArrayList<ChannelObject>();
    public PlaylistAdapter.OnItemClickListener itemClickListener;

    public ChannelAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading footer, so a caller appends null to show a spinner row and
        // removes it before adding real entries.
        return channels.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeLoading) {
            return new PlaylistAdapter.LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_loading_adapter, parent, false));
        }
        return new ChannelViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_channel_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerItem, int position) {
        // Loading rows have nothing to bind, so only channel holders are filled.
        if (recyclerItem instanceof ChannelViewHolder) {
            ChannelViewHolder holder = (ChannelViewHolder) recyclerItem;
            ChannelObject channel = channels.get(position);
            holder.nameText.setText(channel.getTitle());
            // Example: 12 videos show as "12 videos, " followed by the subscriber count as
            // formatted by TimeFormatUtils, then " subscribers".
            holder.countText.setText(channel.getVideoCount() + " videos, " + TimeFormatUtils.formatCount(channel.getSubscriberCount()) + " subscribers");
            if (!TextUtils.isEmpty(channel.getThumbnailUrl())) {
                ImageAction imageAction = ImageLoader.with(activity).load(channel.getThumbnailUrl());
                imageAction.placeholder(R.drawable.thumb_no_fill_image);
                imageAction.error(R.drawable.thumb_no_fill_image);
                imageAction.into(holder.thumbImage);
            } else {
                // Without a thumbnail url, any load still aimed at this recycled view is cancelled
                // and its image cleared, so a picture from an earlier channel cannot land on or
                // stay in this row.
                holder.thumbImage.setBackgroundResource(R.drawable.thumb_no_fill_image);
                ImageLoader.cancelExistingRequest(ImageLoader.with(activity), holder.thumbImage);
                holder.thumbImage.setImageDrawable(null);
            }
        }
    }

    public void setData(ArrayList<ChannelObject> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void addChannels(ArrayList<ChannelObject> items) {
        channels.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlaylistAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbImage;
        public TextView nameText;
        public TextView countText;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            countText = (TextView) itemView.findViewById(R.id.txt_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
