// Stand-in for the HMS Ads Kit (not the real SDK): a load ends later on the main thread, whether
// or not the view is attached, loaded when the ad id is non-empty.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
  private static final int ERROR_CODE_INVALID_REQUEST = 1;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private BannerAdSize bannerAdSize;
  private String adId;
  private AdListener listener;
  private boolean loading;

  public BannerView(Context context) {
    super(context);
  }

  public void setBannerAdSize(BannerAdSize bannerAdSize) {
    this.bannerAdSize = bannerAdSize;
  }

  public void setAdId(String adId) {
    this.adId = adId;
  }

  public String getAdId() {
    return adId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * No request is made here, unlike the HMS Ads Kit, which fetches an ad from its servers; the
   * result rests only on adId when the posted task runs.
   */
  public void loadAd(AdParam adParam) {
    loading = true;
    mainHandler.post(() -> {
      loading = false;
      if (listener == null) {
        return;
      }
      if (adId != null && !adId.isEmpty()) {
        listener.onAdLoaded();
      } else {
        listener.onAdFailed(ERROR_CODE_INVALID_REQUEST);
      }
    });
  }

  /** Nothing plays in the stand-in's banner: pause and resume have nothing to stop. */
  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
    mainHandler.removeCallbacksAndMessages(null);
    loading = false;
    listener = null;
  }
}
