/*
 * Click handler that hands the service's tabRelated to setCurrentTab; it keeps no state beyond the
 * service.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Shows the player's related tab.
 */
public class RelatedTabListener implements View.OnClickListener {
    public final PlayerService service;

    public RelatedTabListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.setCurrentTab(service.tabRelated);
    }
}
