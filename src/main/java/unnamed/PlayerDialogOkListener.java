package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

public class PlayerDialogOkListener implements DialogInterface.OnClickListener {
    public final PlayerServiceOnline service;
    public PlayerDialogOkListener(PlayerServiceOnline service){
        this.service = service;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "Ok" only clears the dialog flag; unlike "Don't show again", the notice is not turned
        // off.
        PlayerServiceOnline.setDialogShowing(service, false);
    }
}
