package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerService;

public class PlayerServiceDialogListener implements DialogInterface.OnClickListener {
    public final PlayerService service;

    public PlayerServiceDialogListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "Don't show again": the notice is turned off for good, then the dialog flag is
        // cleared.
        service.playerSettings.setScreenOff(true);
        service.isLockDialogShown = false;
    }
}
