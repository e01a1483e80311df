// Stand-in (stubs/): replaces the Google Mobile Ads SDK (old obfuscated API) banner AdView. Shows nothing:
// a(AdRequest) (load) reports failure at once through the listener's a(int).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  public AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void a(AdListener listener) {
    this.listener = listener;
  }

  public void a(AdRequest adRequest) {
    if (listener != null) {
      listener.a(InterstitialAd.ERROR_CODE_NO_FILL);
    }
  }
}
