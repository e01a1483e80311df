/*
 * Shows color schemes as rows painted in each scheme's color, with a check mark on the selected
 * row. Row clicks go through ThemeItemClickListener to the listener set here. setSelectedPosition
 * moves the check by rebinding every row.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenletra.floatingviewer.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity context;
    public int itemHeight = 0;
    /**
     * ThemeItemClickListener reads this field directly, and while it is null, clicks are ignored.
     */
    public ItemClickListener itemClickListener;
    public ArrayList<ColorScheme> items;
    public int previousPosition = 0;
    /**
     * Index of the checked row; a value outside the list checks no row.
     */
    public int selectedPosition = 0;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedImage;
        public View rootView;

        public ThemeViewHolder(View view) {
            super(view);
            this.checkedImage = (ImageView) view.findViewById(R.id.image_checked);
            this.rootView = view.findViewById(R.id.root);
            // Every row is full width and uses the fixed height passed to the
            // constructor.
            this.rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ThemeAdapter.getItemHeight(ThemeAdapter.this)));
            view.setOnClickListener(new ThemeItemClickListener(this, ThemeAdapter.this));
        }
    }

    public ThemeAdapter(Activity context, int itemHeight, ArrayList<ColorScheme> items) {
        this.context = context;
        this.itemHeight = itemHeight;
        this.items = items;
    }

    /**
     * Static accessor that ThemeViewHolder uses to read the row height.
     */
    public static int getItemHeight(ThemeAdapter adapter) {
        return adapter.itemHeight;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ThemeViewHolder.
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        ColorScheme colorScheme = this.items.get(position);
        // Both branches are needed because holders are reused: a recycled holder may still show
        // the check left from another row.
        if (position == this.selectedPosition) {
            themeViewHolder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            themeViewHolder.checkedImage.setVisibility(View.GONE);
        }
        themeViewHolder.rootView.setBackgroundColor(colorScheme.getColor());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_choose_theme, parent, false));
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is done because both the old row and the new row must redraw their check
        // marks.
        notifyDataSetChanged();
    }
}
