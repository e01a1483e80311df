/*
 * Handles taps on drawer items for the main activity: position 0 opens the theme screen, 1 shows
 * the sleep timer dialog and 2 shows the player size dialog.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zenletra.floatingviewer.MainActivity;
import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.ui.ThemeActivity;

public class DrawerItemClickListener implements ListAdapter.ItemClickListener {
    public final MainActivity activity;

    public DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Other positions do nothing, but the drawer still closes after every tap, because the
        // close call follows the switch.
        switch (position) {
            case 0:
                this.activity.startActivity(new Intent(MainActivity.getContext(this.activity), ThemeActivity.class));
                break;
            case 1:
                // The dialog is shown through a new fragment transaction under the tag "dialog".
                new SleepTimerDialog().show(this.activity.getSupportFragmentManager().beginTransaction(), "dialog");
                break;
            case 2:
                AppUtils.showPlayerSizeDialog(MainActivity.getContext(this.activity));
                break;
        }
        ((DrawerLayout) this.activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }
}
