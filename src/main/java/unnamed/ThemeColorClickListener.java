/*
 * Theme item click handler that marks the clicked position as selected and then notifies the
 * activity.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.ui.ThemeActivity;

public class ThemeColorClickListener implements ThemeAdapter.ItemClickListener {

    public final ThemeActivity activity;

    public ThemeColorClickListener(ThemeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection is set first, so the adapter already shows the new position when
        // onThemeSelected runs.
        ThemeActivity.getThemeAdapter(activity).setSelectedPosition(position);
        activity.onThemeSelected( position );
    }
}
