// Stand-in for the HMS Ads Kit (not the real SDK).
package com.huawei.hms.ads;

public interface AdListener {
  void onAdLoaded();

  void onAdFailed(int errorCode);

  void onAdOpened();

  void onAdClosed();
}
