// Stand-in (stubs/): replaces the StartApp SDK's Ad; only what the app uses.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
