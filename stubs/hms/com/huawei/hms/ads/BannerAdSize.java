// Stand-in for the HMS Ads Kit (not the real SDK).
package com.huawei.hms.ads;

public class BannerAdSize {
  public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();
}
