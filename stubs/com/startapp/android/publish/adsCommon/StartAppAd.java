// Stand-in (stubs/): replaces the StartApp SDK's StartAppAd. A network with no ad to give: loadAd reports failure at once
// through onFailedToReceiveAd; showAd shows nothing; nothing is fetched.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
  public StartAppAd(Context context) {
  }

  public static void disableAutoInterstitial() {
  }

  public static void disableSplash() {
  }

  public void loadAd(AdEventListener listener) {
    listener.onFailedToReceiveAd(this);
  }

  public boolean showAd(AdDisplayListener listener) {
    return false;
  }
}
