/*
 * Click handler for one ListAdapter row that forwards the clicked view and the row's current
 * adapter position to the adapter's item click listener.
 */
package unnamed;

import android.view.View;

public class ListViewHolderClickListener implements View.OnClickListener {
    public final ListAdapter.ViewHolder holder;
    public final ListAdapter owner;

    public ListViewHolderClickListener(ListAdapter.ViewHolder holder, ListAdapter listAdapter) {
        this.holder = holder;
        this.owner = listAdapter;
    }

    @Override
    public void onClick(View view) {
        // Read at click time rather than bind time, so the value follows moved rows; during a
        // pending layout it can be RecyclerView.NO_POSITION (-1).
        int position = holder.getAdapterPosition();
        final ListAdapter.ItemClickListener clickListener = holder.adapter.itemClickListener;
        // With no listener set, the click is dropped.
        if ( clickListener != null )
            clickListener.onItemClick( view, position );

    }
}
