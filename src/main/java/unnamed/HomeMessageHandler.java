/*
 * Handler callback for HomeActivity: a message whose data carries int 1 under "message" swaps the
 * loading view for the main view and marks the config as loaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenletra.floatingviewer.ui.HomeActivity;

public class HomeMessageHandler implements Handler.Callback {

    public final HomeActivity activity;

    public HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.getData().getInt("message") == 1) {
            HomeActivity.getLoadingView(activity).setVisibility(View.GONE);
            HomeActivity.getMainView(activity).setVisibility(View.VISIBLE);
            HomeActivity.setConfigLoaded(activity, true);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
