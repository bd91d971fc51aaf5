// Stand-in for the HMS Ads Kit (not the real SDK).
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
  void onRewardedLoaded();

  void onRewardAdFailedToLoad(int errorCode);
}
