// Stand-in (stubs/): replaces the Facebook Audience Network SDK's AdSize (banner size); only the member the app calls.
package com.facebook.ads;

public class AdSize {
  public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
