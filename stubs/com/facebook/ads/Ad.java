// Stand-in (stubs/): replaces the Facebook Audience Network SDK's Ad, which is not served here; only the members the app calls.
package com.facebook.ads;

public interface Ad {
}
