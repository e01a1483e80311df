// Stand-in (stubs/): replaces the Google Mobile Ads SDK (old obfuscated API) InterstitialAd. A network with no ad to give:
// a(AdRequest) (load) reports failure at once through the listener's a(int); it is never loading (b) nor
// loaded (c); d() (show) does nothing; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  public static final int ERROR_CODE_NO_FILL = 3;
  public AdListener listener;

  public InterstitialAd(Context context) {
  }

  public void a(String adUnitId) {
  }

  public void a(AdListener listener) {
    this.listener = listener;
  }

  public void a(AdRequest adRequest) {
    if (listener != null) {
      listener.a(ERROR_CODE_NO_FILL);
    }
  }

  public boolean b() {
    return false;
  }

  public boolean c() {
    return false;
  }

  public void d() {
  }
}
