/*
 * Dispatches app-wide broadcast actions to the activity it was built with. The actions cover
 * orientation and lock toggling, colour style and full-screen changes, and closing the app with
 * its player service. Each action is matched by string equality. Unknown actions fall through with
 * no effect. The activity given at construction is always the target, whatever context arrives in
 * onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenletra.floatingviewer.helper.PlayerService;
import com.zenletra.floatingviewer.ui.BaseAppCompatActivity;

public class AppActionReceiver extends BroadcastReceiver {
    public final BaseAppCompatActivity activity;

    public AppActionReceiver(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // the status bar colour action is deliberately ignored here
        if (!"action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR".equals(action)) {
            if ("action.zenletra.floatingviewer.INTENT_IS_SCREEN".equals(action)) {
                // A missing extra counts as false. The flag is stored first, so the orientation
                // update comes after it.
                BaseAppCompatActivity.setScreen(this.activity, intent.getBooleanExtra("isScreen", false));
                BaseAppCompatActivity.updateOrientation(this.activity);
            } else if ("action.zenletra.floatingviewer.INTENT_CHANGE_SCREEN".equals(action)) {
                // Only change=true acts here. The delayed screen-change task sends false, so its
                // broadcast does nothing in this branch.
                if (intent.getBooleanExtra("change", false)) {
                    BaseAppCompatActivity.changeScreenAfter(this.activity, 2000);
                }
            } else if ("action.zenletra.floatingviewer.INTENT_LOCK_SCREEN".equals(action)) {
                // Acts as a toggle: a locked screen is unlocked and an unlocked one is locked.
                if (!BaseAppCompatActivity.isScreenLocked(this.activity)) {
                    BaseAppCompatActivity.lockScreen(this.activity);
                } else {
                    BaseAppCompatActivity.unlockScreen(this.activity);
                }
            } else if ("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE".equals(action)) {
                // Stopping the service is guarded so that a failure there still lets finish run.
                try {
                    activity.stopService(new Intent(activity.getApplicationContext(), PlayerService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.finish();
            } else if ("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP".equals(action)) {
                // Same shutdown path as the notification close action.
                try {
                    activity.stopService(new Intent(activity.getApplicationContext(), PlayerService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.finish();
            } else if ("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN".equals(action)) {
                // The step runs only when AppUtils reports auto-rotate as enabled.
                if (AppUtils.isAutoRotateEnabled(activity.context)) {
                    BaseAppCompatActivity.unlockScreen(this.activity);
                }
            } else if ("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE".equals(action)) {
                BaseAppCompatActivity.applyColorStyle(this.activity);
            } else if ("action.zenletra.floatingviewer.INTENT_CHANGE_FULL_SCREEN".equals(action)) {
                // Without the extra, false is used, which turns full screen off.
                boolean fullScreen = intent.getBooleanExtra("full", false);
                BaseAppCompatActivity.setFullScreen(this.activity, fullScreen);
            } else if ("action.zenletra.floatingviewer.ACTION_FORCE".equals(action)) {
                // System.exit ends the whole process right after finish is requested, not just
                // this activity.
                activity.finish();
                System.exit(0);
            }
        }
    }
}
