/*
 * Binds a list of VideoObject entries to RecyclerView rows: a video row for each entry and a
 * progress row for each null entry. Row clicks go through VideoItemClickListener to the registered
 * OnItemClickListener. Each option button gets a VideoClickListener, and showPopupMenu builds a
 * menu handled by VideoMenuItemClickListener. The list is held by reference: setVideos replaces it
 * and addVideos appends to it, and each then refreshes every row.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

/**
 * Adapter for video items; a null entry shows a loading row.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public BookmarkDao bookmarkDao;
    public AppPreferences preferences;
    /**
     * These are the view type codes returned by getItemViewType and matched in onCreateViewHolder.
     * Only these two values are ever produced.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeLoading = 1;
    /**
     * This stays null until setVideos. getItemCount treats null as empty, but the other methods
     * need the list to be set.
     */
    public ArrayList<VideoObject> videos;
    public VideoAdapter.OnItemClickListener itemClickListener;

    public VideoAdapter(Activity activity) {
        this.activity = activity;
        bookmarkDao = new BookmarkDao(activity);
        // Both helpers are built once per adapter from the given activity. The preferences mode is
        // read again on every bind.
        preferences = new AppPreferences(activity);
    }

    public static Activity getActivity(VideoAdapter adapter) {
        return adapter.activity;
    }

    public static AppPreferences getPreferences(VideoAdapter adapter) {
        return adapter.preferences;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so RecyclerView never asks for a view type or a binding.
        return getVideos() == null ? 0 : getVideos().size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot becomes the loading row, so [v1, v2, null] shows two videos followed by a
        // spinner.
        return getVideos().get(position) == null ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerItem, int position) {


        if (recyclerItem instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) recyclerItem;
            VideoObject video = getVideos().get(position);
            holder.nameText.setText(video.getTitle());
            holder.authorText.setText(video.getAuthor());

            String dateText = video.getPublishedTime();

            // A mode above 0 hides the date when its text is empty. Mode 0 or below only sets the
            // text and leaves visibility as it was.
            if (preferences.getMode() > 0) {
                if (!TextUtils.isEmpty(dateText)) {
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(dateText);
                } else {
                    holder.dateText.setVisibility(View.GONE);
                }
            } else {
                holder.dateText.setText(dateText);
            }

            // Counts above 1 get "views", while 0 and 1 get "view", so a count of 1 shows
            // formatCount(1) followed by " view".
            String viewCount = video.getViewCount() > 1 ? TimeFormatUtils.formatCount(video.getViewCount()) + " views" : TimeFormatUtils.formatCount(video.getViewCount()) + " view";
            holder.viewCountText.setText(viewCount);
            // A zero or negative count hides the text, even though it was set above.
            if (video.getViewCount() > 0)
                holder.viewCountText.setVisibility(View.VISIBLE);
            else
                holder.viewCountText.setVisibility(View.GONE);

            // Any status containing the substring live shows the dot and the text LIVE instead of
            // a formatted duration.
            if (video.getStatus().contains("live")) {
                holder.dotImage.setVisibility(View.VISIBLE);
                holder.durationText.setText("LIVE");
            } else {
                holder.dotImage.setVisibility(View.GONE);
                holder.durationText.setText(TimeFormatUtils.formatSeconds(video.getDuration()));
            }

            // Both branches set the thumbnail, so a recycled holder does not keep the previous
            // row's image.
            if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
                ImageAction imageAction = ImageLoader.with(activity).load(video.getThumbnailUrl());
                imageAction.placeholder(R.drawable.thumb_no_fill_image);
                imageAction.error(R.drawable.thumb_no_fill_image);
                imageAction.into(holder.thumbImage);
            } else {
                holder.thumbImage.setBackgroundResource(R.drawable.thumb_no_fill_image);
                // The loader's request for this view is cancelled and the drawable cleared,
                // leaving only the placeholder background.
                ImageLoader.cancelExistingRequest(ImageLoader.with(activity), holder.thumbImage);
                holder.thumbImage.setImageDrawable(null);
            }
            // A new listener is set on every bind and captures this bind's video and position.
            holder.optionButton.setOnClickListener(new VideoClickListener(this, video, position));
        } else {
            // A loading row only needs its spinner set to indeterminate. Any other holder type is
            // left untouched.
            if (recyclerItem instanceof LoadingViewHolder) {
                ((LoadingViewHolder) recyclerItem).progressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than the two codes returns null, but getItemViewType never produces
        // one.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video_adapter, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading_adapter, parent, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    public ArrayList<VideoObject> getVideos() {
        return videos;
    }

    /**
     * The caller's list itself is stored, so the caller and the adapter share one list.
     */
    public void setVideos(ArrayList<VideoObject> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * setVideos must come first, because a null list throws NullPointerException here.
     * notifyDataSetChanged rebinds every row, not just the appended ones.
     */
    public void addVideos(ArrayList<VideoObject> newVideos) {
        videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    public void showPopupMenu(View v, VideoObject videoObject, int position) {

        // The ContextThemeWrapper applies the popup overlay style to this menu only.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.AppTheme_PopupOverlay), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item_video, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new VideoMenuItemClickListener(this, videoObject));

        popupMenu.show();
    }

    public void setOnItemClickListener(VideoAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * ViewHolder class
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public TextView nameText;
        public TextView authorText;
        public TextView viewCountText;
        public TextView durationText;
        public TextView dateText;
        public View optionButton;
        public ImageView dotImage;

        /**
         * Each holder's views are looked up once, when it is created, and reused on every bind.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            authorText = (TextView) itemView.findViewById(R.id.txt_author);
            viewCountText = (TextView) itemView.findViewById(R.id.txt_view);
            durationText = (TextView) itemView.findViewById(R.id.txt_duration);
            dateText = (TextView) itemView.findViewById(R.id.txt_date);
            optionButton = itemView.findViewById(R.id.btn_option);
            dotImage = (ImageView) itemView.findViewById(R.id.img_dot);

            // VideoAdapter.this is reachable because the holder is an inner class. The listener is
            // attached once per holder and finds the position only when clicked.
            itemView.setOnClickListener(new VideoItemClickListener(this, VideoAdapter.this));
        }
    }

    /**
     * ViewHolder class
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // Only the progress bar is kept. onBindViewHolder sets it indeterminate.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
