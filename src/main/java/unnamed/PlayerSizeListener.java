/*
 * Saves the item index tapped in a choice dialog as the floating size, then broadcasts the
 * size-changed action, which PlayerServiceOnlineReceiver answers with a layout update of the
 * player.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Player size choice (0 to 3): saves it and tells the player.
 */
public class PlayerSizeListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PlayerSizeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AppPreferences(context).setFloatingSize(which);
        context.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_PLAYER_SIZE_CHANGED"));
        dialog.dismiss();
    }
}
