// Stand-in (stubs/): replaces the Google Mobile Ads SDK MobileAds; initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  public static void initialize(Context context, String appId) {
  }
}
