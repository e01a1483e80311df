package unnamed;

import android.content.DialogInterface;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

public class PlayerDialogPositiveListener implements DialogInterface.OnClickListener {
public final PlayerServiceOnline service;
    public PlayerDialogPositiveListener(PlayerServiceOnline service){
        this.service = service;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The positive answer marks the player accepted and also clears closeDialog.
        service.mPlayer.setAccepted(true);
        service.closeDialog = false;
    }

}
