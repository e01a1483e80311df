package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

public class PlayerDialogDontShowListener implements DialogInterface.OnClickListener {
public final PlayerServiceOnline service;
    public PlayerDialogDontShowListener(PlayerServiceOnline service){
        this.service = service;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // "Don't show again" turns the notice off and also clears the dialog flag.
        PlayerServiceOnline.getSettings(service).setScreenOff(true);
        PlayerServiceOnline.setDialogShowing(service, false);
    }

}
