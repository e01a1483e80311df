/*
 * Handles a playlist's popup menu: the delete and rename items open the matching PlaylistDialogs
 * dialog with the adapter's context and the bound Playlist.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zenletra.floatingviewer.R;

public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemAdapter adapter;
    public final Playlist item;

    public PopupMenuItemClickListener(ItemAdapter adapter, Playlist item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                PlaylistDialogs.showDeletePlaylistDialog(adapter.context, item);
                return true;
            case R.id.menu_rename:
                PlaylistDialogs.showRenamePlaylistDialog(adapter.context, item);
                return true;
        }
        // Any other item id returns false, which reports the click as not consumed.
        return false;
    }
}
