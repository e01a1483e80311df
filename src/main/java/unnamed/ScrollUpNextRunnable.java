/*
 * Keeps a service and a position fixed at construction; run selects that position in the list
 * returned by getUpNextList, whatever row plays by then.
 */
package unnamed;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

/**
 * Scrolls the up-next list to the playing row.
 */
public class ScrollUpNextRunnable implements Runnable {
    public final PlayerServiceOnline service;
    public final int position;

    public ScrollUpNextRunnable(PlayerServiceOnline service, int position) {
        this.service = service;
        this.position = position;
    }

    @Override
    public void run() {
        PlayerServiceOnline.getUpNextList(service).setSelection(position);
    }
}
