// Stand-in for the HMS Ads Kit (not the real SDK): there is no ad service to start.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
  public static void init(Context context) {
  }
}
