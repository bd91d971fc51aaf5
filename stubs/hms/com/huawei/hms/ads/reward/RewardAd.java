// Stand-in for the HMS Ads Kit (not the real SDK): a load ends later on the main thread, loaded
// when the ad id is non-empty; a show opens the ad, grants the reward and the viewer closes it,
// and fails while the activity is finishing.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
  private static final int ERROR_CODE_INVALID_REQUEST = 1;
  private static final int ERROR_CODE_NOT_LOADED = 2;
  private static final int ERROR_CODE_ACTIVITY_FINISHING = 3;
  /** The reward that the stand-in's ad unit is configured to grant. */
  private static final Reward GRANTED = new Reward("coins", 10);
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final String adId;
  private boolean loaded;

  public RewardAd(Context context, String adId) {
    this.adId = adId;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * No ad is fetched here, unlike the HMS Ads Kit, which requests one from its servers; success
   * rests only on the id given to the constructor.
   */
  public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
    mainHandler.post(() -> {
      loaded = adId != null && !adId.isEmpty();
      if (loaded) {
        listener.onRewardedLoaded();
      } else {
        listener.onRewardAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
      }
    });
  }

  public void show(Activity activity, RewardAdStatusListener listener) {
    if (!loaded) {
      listener.onRewardAdFailedToShow(ERROR_CODE_NOT_LOADED);
      return;
    }
    if (activity.isFinishing()) {
      listener.onRewardAdFailedToShow(ERROR_CODE_ACTIVITY_FINISHING);
      return;
    }
    loaded = false;
    mainHandler.post(() -> {
      listener.onRewardAdOpened();
      listener.onRewarded(GRANTED);
      listener.onRewardAdClosed();
    });
  }
}
