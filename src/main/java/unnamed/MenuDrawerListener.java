/*
 * Handles taps on the second drawer menu for the main activity. Positions 0 to 4 open the app's
 * store listing, share that listing link, send a feedback email, open the developer's store page
 * and show the exit dialog.
 */
package unnamed;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zenletra.floatingviewer.MainActivity;
import com.zenletra.floatingviewer.R;

public class MenuDrawerListener implements ListAdapter.ItemClickListener {
    public final MainActivity activity;

    public MenuDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Other positions do nothing, and the drawer closes after every tap.
        switch (position) {
            case 0:
                // The listing link is built from the context's package name, so it follows
                // whichever package runs the code.
                AppUtils.openUrl(MainActivity.getContext(this.activity), "https://play.google.com/store/apps/details?id=" + MainActivity.getContext(this.activity).getPackageName());
                break;
            case 1:
                AppUtils.shareText(MainActivity.getContext(this.activity), "https://play.google.com/store/apps/details?id=" + MainActivity.getContext(this.activity).getPackageName());
                break;
            case 2:
                AppUtils.sendFeedbackEmail(MainActivity.getContext(this.activity));
                break;
            case 3:
                // The developer id comes from the activity's settings, not from the package.
                AppUtils.openUrl(MainActivity.getContext(this.activity), "https://play.google.com/store/apps/developer?id=" + MainActivity.getSettings(this.activity).getDevStore());
                break;
            case 4:
                MainActivity.showExitDialog(this.activity);
                break;
        }
        ((DrawerLayout) this.activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }
}
