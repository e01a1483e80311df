/*
 * Closes the playlist video details activity when the view is clicked, and replaces its exit with
 * a slide-from-left and slide-to-right animation pair.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.ui.VideoDetailsOfMyPlaylistIdActivity;

public class CloseActivityListener implements View.OnClickListener {

    public final VideoDetailsOfMyPlaylistIdActivity activity;

    public CloseActivityListener(VideoDetailsOfMyPlaylistIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This must come right after finish so these animations apply to this close instead of the
        // default transition.
        activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
