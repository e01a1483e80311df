/*
 * Binds the user's playlists to RecyclerView rows and opens a row's option menu. onBindViewHolder
 * fills the name and count, loads the image through ImageLoader or shows the placeholder, and
 * gives the option button a listener tied to that row's Playlist. Row clicks go through
 * ViewHolderClickListener, which gets the holder and the adapter. showPopupMenu builds the themed
 * popup and hands the chosen item to PopupMenuItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;

import java.util.List;

/**
 * The user's saved playlists: a row per Playlist with its image, name, video count and a menu button.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    public Context context;
    public ItemActionListener listener;
    /**
     * The list reference is stored without copying, so it must not be null when getItemCount runs.
     */
    public List<Playlist> items;

    public interface ItemActionListener {
        void onItemClick(View view, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemAdapter adapter = ItemAdapter.this;
        public ImageView thumbImage;
        public TextView nameText;
        public TextView countText;
        public View optionButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            countText = (TextView) itemView.findViewById(R.id.txt_count);
            optionButton = itemView.findViewById(R.id.btn_option);
            // The listener is made once per holder, so it serves whichever playlist the holder is
            // bound to later.
            itemView.setOnClickListener(new ViewHolderClickListener(this, ItemAdapter.this));
        }
    }

    public ItemAdapter(Context context, List<Playlist> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Playlist> items) {
        this.items = items;
        // A full refresh rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_my_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Playlist item = items.get(position);
        holder.nameText.setText(item.getName());
        // A count of 12 shows as "12 videos".
        holder.countText.setText(item.getCount() + " videos");
        // With no image, the placeholder is set directly and no load starts. A recycled row
        // therefore does not keep the previous playlist's picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageAction imageAction = ImageLoader.with(context).load(item.getImage());
            imageAction.placeholder(R.drawable.thumb_no_fill_image);
            imageAction.error(R.drawable.thumb_no_fill_image);
            // into() looks up the memory cache first, and on a miss shows the placeholder and
            // submits the load.
            imageAction.into(holder.thumbImage);
        } else {
            holder.thumbImage.setImageResource(R.drawable.thumb_no_fill_image);
        }
        // The listener is replaced on each bind so that the menu acts on the playlist now shown in
        // this row.
        holder.optionButton.setOnClickListener(new ActionClickListener(this, item));
    }

    public void showPopupMenu(View anchor, Playlist item) {
        // The theme wrapper gives the popup the AppTheme_PopupOverlay style without changing the
        // adapter's context.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(context, R.style.AppTheme_PopupOverlay), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_my_playlist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, item));
        popupMenu.show();
    }
}
