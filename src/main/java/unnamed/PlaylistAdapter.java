/*
 * Binds playlist entries to rows of a RecyclerView. Each entry is either a playlist, drawn with
 * title, channel, video count and thumbnail, or null, drawn as a loading row. getItemViewType
 * makes that choice, and onCreateViewHolder inflates the matching layout. Callers change the list
 * through getItems, setPlaylists or addItems. A row tap goes to the OnItemClickListener with the
 * row's adapter position.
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
import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

/**
 * Adapter for playlist items; a null entry shows a loading row.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public final int viewTypeItem = 0;
    public final int viewTypeLoading = 1;
    public ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
    public PlaylistAdapter.OnItemClickListener itemClickListener;

    public PlaylistAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry, not only a trailing one, gets the loading type.
        return playlists.get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeLoading) {
            return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_loading_adapter, parent, false));
        }
        return new PlaylistViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_playlist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerItem, int position) {
        // Loading rows hold no views to fill, so only playlist rows are bound.
        if (recyclerItem instanceof PlaylistViewHolder) {
            PlaylistViewHolder holder = (PlaylistViewHolder) recyclerItem;
            PlaylistObject playlist = playlists.get(position);
            holder.nameText.setText(playlist.getTitle());
            holder.authorText.setText(playlist.getChannelTitle());
            // A count of 12 shows as the text 12 videos, with a fixed suffix.
            holder.countText.setText(playlist.getVideoCount() + " videos");
            if (!TextUtils.isEmpty(playlist.getThumbnailUrl())) {
                ImageAction imageAction = ImageLoader.with(activity).load(playlist.getThumbnailUrl());
                imageAction.placeholder(R.drawable.thumb_no_fill_image);
                imageAction.error(R.drawable.thumb_no_fill_image);
                imageAction.into(holder.thumbImage);
            } else {
                // Without a URL, the placeholder goes in as the background. Any pending load for
                // this recycled view is cancelled, so an image requested for an earlier item bound
                // here does not arrive afterwards. The image is then cleared so the background
                // shows through.
                holder.thumbImage.setBackgroundResource(R.drawable.thumb_no_fill_image);
                ImageLoader.cancelExistingRequest(ImageLoader.with(activity), holder.thumbImage);
                holder.thumbImage.setImageDrawable(null);
            }
        }
    }

    public ArrayList<PlaylistObject> getItems() {
        // Returns the live list, not a copy. Callers that change it, as PlaylistActivity does with
        // its loading row, must send the matching notify call themselves.
        return playlists;
    }

    public void setPlaylists(ArrayList<PlaylistObject> playlists) {
        // Replaces the reference, so later changes to the old list no longer reach this adapter.
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<PlaylistObject> items) {
        // Appends in order and redraws every row rather than notifying just the inserted range.
        playlists.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlaylistAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbImage;
        public TextView nameText;
        public TextView authorText;
        public TextView countText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            authorText = (TextView) itemView.findViewById(R.id.txt_author);
            countText = (TextView) itemView.findViewById(R.id.txt_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row is no
                // longer tied to an item, and that value is passed on as is.
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
