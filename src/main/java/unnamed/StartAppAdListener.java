/*
 * Follows one StartApp ad for the search fragment from load to close. When an ad arrives it hides
 * the fragment's loading view, broadcasts INTENT_HIDE_FLOATING_FOR_SHOW_ADS and shows the ad. A
 * failed load only hides the loading view, and closing the ad broadcasts
 * INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE.
 */
package unnamed;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAdListener implements AdEventListener, AdDisplayListener {
    public final SearchFragment adHolder;
    public final StartAppAd startAppAd;

    public StartAppAdListener(SearchFragment adHolder, StartAppAd startAppAd) {
        this.adHolder = adHolder;
        this.startAppAd = startAppAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        SearchFragment.hideLoadingOf(adHolder);
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        // Passing this as display listener is what makes adHidden run on close, pairing the hide
        // broadcast above with the show broadcast.
        startAppAd.showAd(this);
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        SearchFragment.hideLoadingOf(adHolder);
    }

    @Override
    public void adHidden(Ad ad) {
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
    }

    @Override
    public void adDisplayed(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {

    }

    @Override
    public void adNotDisplayed(Ad ad) {

    }
}
