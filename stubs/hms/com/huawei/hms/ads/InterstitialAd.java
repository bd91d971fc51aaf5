// Stand-in for the HMS Ads Kit (not the real SDK): a load ends later on the main thread, loaded
// when the ad id is non-empty; a show opens the ad and the viewer closes it.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private static final int ERROR_CODE_INVALID_REQUEST = 1;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String adId;
  private AdListener listener;
  private boolean loading;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdId(String adId) {
    this.adId = adId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * The request is ignored and nothing is fetched: adId is read when the posted task runs, whereas
   * the HMS Ads Kit requests an ad from its servers.
   */
  public void loadAd(AdParam adParam) {
    loading = true;
    mainHandler.post(() -> {
      loading = false;
      loaded = adId != null && !adId.isEmpty();
      if (loaded) {
        listener.onAdLoaded();
      } else {
        listener.onAdFailed(ERROR_CODE_INVALID_REQUEST);
      }
    });
  }

  public void show(Activity activity) {
    if (!loaded) {
      return;
    }
    loaded = false;
    mainHandler.post(() -> {
      listener.onAdOpened();
      listener.onAdClosed();
    });
  }
}
