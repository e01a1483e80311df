// Stand-in (stubs/): replaces the Facebook Audience Network SDK's AdError; the stand-in network has no ad to give.
package com.facebook.ads;

public class AdError {
  public static final AdError NO_FILL = new AdError();
}
