// Stand-in (stubs/): replaces the Facebook Audience Network SDK's AdListener; only the members the app calls.
package com.facebook.ads;

public interface AdListener {
  void onError(Ad ad, AdError adError);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  void onLoggingImpression(Ad ad);
}
