/*
 * Drives a view's left margin from a ValueAnimator. Each animated value is written into the shared
 * layout params, and the activity's content view is asked to lay out again so the new margin is
 * drawn.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.zenletra.floatingviewer.MainActivity;

public class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;
    public final FrameLayout.LayoutParams layoutParams;

    public MarginAnimatorListener(MainActivity activity, FrameLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast.
        layoutParams.leftMargin = (Integer) animator.getAnimatedValue();
        MainActivity.getContentView(activity).requestLayout();
    }
}
