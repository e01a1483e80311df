/*
 * Reports a row click to the ItemActionListener, passing the position the holder reports at the
 * moment of the click.
 */
package unnamed;

import android.view.View;

public class ViewHolderClickListener implements View.OnClickListener {

    public final ItemAdapter.ItemViewHolder viewHolder;
    public final ItemAdapter adapter;

    public ViewHolderClickListener(ItemAdapter.ItemViewHolder viewHolder, ItemAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = viewHolder.getAdapterPosition();
        // The listener is read through the holder's own adapter on each click, and when none is
        // set the click is dropped.
        ItemAdapter.ItemActionListener actionListener = viewHolder.adapter.listener;
        if (actionListener != null)
            actionListener.onItemClick(v, position);
    }

}
