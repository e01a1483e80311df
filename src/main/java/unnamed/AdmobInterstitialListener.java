/*
 * Reacts to an AdMob interstitial requested by a SearchFragment. On load it hides the loading
 * view, broadcasts that the floating view should hide, then shows the ad; on close it broadcasts
 * that the floating view may reappear.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

public class AdmobInterstitialListener extends AdListener {
    public final SearchFragment adHolder;

    public AdmobInterstitialListener(SearchFragment adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdClosed() {
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        SearchFragment.hideLoadingOf(adHolder);
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        SearchFragment.adMobInterstitialOf(adHolder).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Failure only clears the loading view; nothing was hidden, so no broadcast is sent.
        SearchFragment.hideLoadingOf(adHolder);
    }
}
