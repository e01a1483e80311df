package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerService;

public class PlayerServiceDialogListener implements DialogInterface.OnClickListener {
    public final PlayerService service;

    public PlayerServiceDialogListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button confirms the lock before the dialog flag is
        // cleared.
        PlayerService.getPlayerSettings(service).setLockConfirmed(true);
        PlayerService.setLockDialogShown(service, false);
    }
}
