package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * "Ok" on the lock notice: only closes it, so the notice can show again next time.
 */
public class OkListener implements DialogInterface.OnClickListener {
    public final PlayerService service;

    public OkListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        service.isLockDialogShown = false;
    }
}
