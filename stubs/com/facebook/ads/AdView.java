// Stand-in (stubs/): replaces the Facebook Audience Network SDK's banner AdView. Shows nothing (an empty view group):
// loadAd reports failure at once through onError.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
  public AdListener listener;

  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    if (listener != null) {
      listener.onError(this, AdError.NO_FILL);
    }
  }
}
