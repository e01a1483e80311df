// Stand-in (stubs/): replaces the Google Mobile Ads SDK InterstitialAd. A network with no ad to give:
// loadAd reports failure at once through the listener's onAdFailedToLoad; it is never loading nor loaded;
// show does nothing; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  public static final int ERROR_CODE_NO_FILL = 3;
  public AdListener listener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest adRequest) {
    if (listener != null) {
      listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }
  }

  public boolean isLoading() {
    return false;
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
