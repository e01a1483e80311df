/*
 * Click listener that switches the given player service to its tabInfo tab.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Shows the player's info tab.
 */
public class InfoTabListener implements View.OnClickListener {
    public final PlayerService service;

    public InfoTabListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Both the tab and the switch live in the service.
        service.setCurrentTab(service.tabInfo);
    }
}
