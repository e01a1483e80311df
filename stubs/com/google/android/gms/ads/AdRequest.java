// Stand-in (stubs/): replaces the Google Mobile Ads SDK (old obfuscated API) AdRequest: Builder.b(String) adds a test device, a() builds.
package com.google.android.gms.ads;

public class AdRequest {
  public static class Builder {
    public Builder b(String testDeviceId) {
      return this;
    }

    public AdRequest a() {
      return new AdRequest();
    }
  }
}
