/*
 * Forwards a theme row click to the adapter's listener with the holder's position read at click
 * time, so it reflects moves made since binding; while the listener is null, the click is dropped.
 */
package unnamed;

import android.view.View;

public class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter.ThemeViewHolder holder;
    public final ThemeAdapter adapter;

    public ThemeItemClickListener(ThemeAdapter.ThemeViewHolder holder, ThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(view, adapterPosition);
        }
    }
}
