/*
 * Click handler that switches the player service to its comments tab by passing the service's own
 * tabComment to setCurrentTab.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Shows the player's comment tab.
 */
public class CommentTabListener implements View.OnClickListener {
    public final PlayerService service;

    public CommentTabListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.setCurrentTab(service.tabComment);
    }
}
