// Stand-in (stubs/): replaces the Google Mobile Ads SDK (old obfuscated API) AdListener: a() closed, a(int) failed to load, d() loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void a() {
  }

  public void a(int errorCode) {
  }

  public void d() {
  }
}
