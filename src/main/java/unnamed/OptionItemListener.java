/*
 * Handles a choice in a queue row's option popup, running favourite, add-to-playlist or share for
 * the row's video with the adapter's context. It then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * The option popup of a queue row: 0 adds to favourites, 1 adds to a playlist, 2 shares. The popup
 * closes after any choice.
 */
public class OptionItemListener implements AdapterView.OnItemClickListener {
    public final PlayerService.VideoQueueAdapter adapter;
    public final VideoObject video;
    public final PopupWindow popup;

    public OptionItemListener(PlayerService.VideoQueueAdapter adapter, VideoObject video, PopupWindow popup) {
        this.adapter = adapter;
        this.video = video;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions must match the order of the popup's list items.
        switch (position) {
            case 0:
                PlaylistDialogs.addToFavorites(adapter.context, video);
                break;
            case 1:
                PlaylistDialogs.showAddToPlaylistDialog(adapter.context, video);
                break;
            case 2:
                AppUtils.shareVideoLink(adapter.context, video);
                break;
            // Any other position only closes the popup.
            default:
                break;
        }
        // The popup is dismissed after the action, whichever branch ran.
        popup.dismiss();
    }
}
