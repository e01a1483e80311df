package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

public class AdmobInterstitialListener extends AdListener {
    public final SearchFragment adHolder;

    public AdmobInterstitialListener(SearchFragment adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void a() {
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
    }

    @Override
    public void d() {
        super.d();
        SearchFragment.hideLoadingOf(adHolder);
        SearchFragment.activityOf(adHolder).sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        SearchFragment.adMobInterstitialOf(adHolder).d();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        SearchFragment.hideLoadingOf(adHolder);
    }
}
