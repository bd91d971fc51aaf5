// Stand-in for the host platform's native side (not the real one): under Robolectric it takes over
// AdvertisingManagerImpl's three native callbacks, prints each on one line and keeps them in order.
package com.e1c.mobile.host;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.e1c.mobile.ads.huawei.AdvertisingManagerImpl", isInAndroidSdk = false)
public class ShadowNativeCallbacks {
  /** The callbacks that arrived, in order, as printed. */
  public static final List<String> CALLS = new ArrayList<>();

  @Implementation
  protected static void NativeOnAdUnitChangedStatus(long nativeId, String adId, int adStatus) {
    record("NativeOnAdUnitChangedStatus(" + nativeId + ", \"" + adId + "\", " + adStatus + ")");
  }

  @Implementation
  protected static void NativeOnAdUnitClosed(long nativeId, String adId, int amount, String name) {
    record("NativeOnAdUnitClosed(" + nativeId + ", \"" + adId + "\", " + amount + ", \"" + name
        + "\")");
  }

  @Implementation
  protected static void NativeOnAdViewStatusChanged(long nativeId, int adViewStatus) {
    record("NativeOnAdViewStatusChanged(" + nativeId + ", " + adViewStatus + ")");
  }

  private static void record(String call) {
    System.out.println(call);
    CALLS.add(call);
  }
}
