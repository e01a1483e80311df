// Stand-in (stubs/): replaces the Google Mobile Ads SDK banner AdView. Shows nothing:
// loadAd reports failure at once through the listener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  public AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest adRequest) {
    if (listener != null) {
      listener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL);
    }
  }
}
