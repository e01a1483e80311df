/*
 * Facebook counterpart of the AdMob listener for a SearchFragment interstitial. Loading hides the
 * loading view, broadcasts that the floating view should hide and shows the ad; dismissal
 * broadcasts that it may reappear.
 */
package unnamed;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public final SearchFragment adHolder;

    public FacebookInterstitialListener(SearchFragment adHolder) {
        this.adHolder = adHolder;
    }

    /**
     * Display, click and impression events need no action here.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On error the ad object is destroyed before the loading view is cleared; no hide
        // broadcast was sent, so none is undone.
        SearchFragment.facebookInterstitialOf(adHolder).destroy();
        SearchFragment.hideLoadingOf(adHolder);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        SearchFragment.hideLoadingOf(adHolder);
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        SearchFragment.facebookInterstitialOf(adHolder).show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
