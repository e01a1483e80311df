// Stand-in (stubs/): replaces the Google Mobile Ads SDK (old obfuscated API) MobileAds; a(Context, String) initialises nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  public static void a(Context context, String appId) {
  }
}
