// Stand-in (stubs/): replaces the Google Mobile Ads SDK AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
  public static class Builder {
    public Builder addTestDevice(String testDeviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
