// Stand-in (stubs/): replaces the Facebook Audience Network SDK's InterstitialAd. A network with no ad to give: loadAd reports
// failure at once through onError; show does nothing; nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
  public InterstitialAdListener listener;

  public InterstitialAd(Context context, String placementId) {
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    if (listener != null) {
      listener.onError(this, AdError.NO_FILL);
    }
  }

  public void show() {
  }

  public void destroy() {
  }
}
