/*
 * Ties the mobile ads listener to MainActivity's ad view, so the view's visibility follows whether
 * an ad loaded. Each override calls the superclass first, then reaches the view through
 * MainActivity.getAdView.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.zenletra.floatingviewer.MainActivity;

public class MainActivityAdListenerWrapper extends AdListener {

    public final MainActivity activity;

    public MainActivityAdListenerWrapper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    /**
     * onAdLoaded shows the ad view, onAdFailedToLoad hides it, and onAdClosed adds nothing beyond the superclass.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // GONE takes the ad view out of the layout, so a failed load leaves no empty gap.
        MainActivity.getAdView(activity).setVisibility(View.GONE);
    }
}
