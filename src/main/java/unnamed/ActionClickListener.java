/*
 * Forwards a click to the ItemAdapter's showPopupMenu, anchoring the menu at the clicked view and
 * passing the Playlist bound at construction.
 */
package unnamed;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ItemAdapter viewHolder;
    public final Playlist item;

    public ActionClickListener(ItemAdapter viewHolder, Playlist item) {

        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        viewHolder.showPopupMenu(v, item);
    }

}
