// Stand-in (stubs/): replaces the Facebook Audience Network SDK's InterstitialAdListener; only the members the app calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
  void onInterstitialDisplayed(Ad ad);

  void onInterstitialDismissed(Ad ad);
}
