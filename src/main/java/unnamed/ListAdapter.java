/*
 * Adapter for one-line text rows that shows each SearchItem's title. A holder's click goes through
 * ListViewHolderClickListener to itemClickListener with the row's position. setItems swaps the
 * list and clear empties it, and both refresh every row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line rows (the search suggestions and the drawer lists); a row click goes to
 * itemClickListener with the row's position.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    /**
     * It starts empty, so getItemCount works before setItems is first called.
     */
    public List<SearchItem> items = new ArrayList<SearchItem>();
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ListAdapter adapter;
        public final TextView name;

        public ViewHolder(View view, ListAdapter adapter) {
            super(view);
            this.adapter = adapter;
            this.name = (TextView) view.findViewById(R.id.txt_name);
            view.setOnClickListener(new ListViewHolderClickListener(this, adapter));
        }
    }

    public List<SearchItem> getItems() {
        return items;
    }

    public void setItems(List<SearchItem> items) {
        // The caller's list is kept as is, so clear() later empties that same list object.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        // The list must be mutable here. A fixed-size list passed to setItems would make clear()
        // throw.
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
