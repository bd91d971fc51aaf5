package com.e1c.mobile.ads.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * Wrapper of the Huawei Advertising
 * 
 * Ad status codes passed to the native callbacks: 0 - not loaded, 1 - loading,
 * 2 - loaded, 3 - shown.
 */
public class AdvertisingManagerImpl {
  private boolean fullscreenShowPending;
  private boolean rewardedLoading;
  private boolean rewardedShowPending;
  private String fullscreenAdId;
  private String rewardedAdId;
  private InterstitialAd interstitialAd;
  private RewardAd rewardAd;
  private final Activity activity;
  private final long nativeId;
  private Reward reward;
  private static boolean sdkReady = false;
  
  @Keep
  public static boolean initialize(Activity activity) {
    // checkServices requires the flag to be set
    sdkReady = true;
    
    // The flag is cleared so that if HwAds.init throws, the SDK stays marked as not ready and
    // checkServices returns false.
    if (AdvertisingManagerImpl.checkServices(activity)) {
      sdkReady = false;
      try {
        HwAds.init(activity);
        sdkReady = true;
        return true;
      } catch (Throwable ex) {
        return false;
      }
    }
    return false;
  }
  
  /**
   * Internal constructor.
   * 
   * @param activity
   *            Activity instance
   * @param nativeId
   *            Native id to pass as first parameter of the native callbacks
   */
  @Keep
  public AdvertisingManagerImpl(Activity activity, long nativeId) {
    this.activity = activity;
    this.nativeId = nativeId;
    this.fullscreenAdId = "";
    this.rewardedAdId = "";
  }

  /**
   * Checks whether Huawei Mobile Services is enabled and available on
   * the device
   * 
   * @param activity
   *            Activity instance
   * @return <code>true</code> if the services are available and the SDK is ready; otherwise, <code>false</code>.
   */
  @Keep
  public static boolean checkServices(Activity activity) {
    // A result of 0 means the services are available. Even then, this returns true only after
    // initialize has set the flag.
    return HuaweiApiAvailability.getInstance()
        .isHuaweiMobileServicesAvailable(activity) == 0 && sdkReady;
  }
  
  /**
   * Creates new banner view.
   * 
   * @param activity
   *            Activity instance
   * @return New banner view
   */
  @Keep
  public static View createBannerView(Activity activity) {
    BannerView view = new BannerView(activity);
    view.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
    return view;
  }

  /**
   * Pauses the instance of the banner view
   * 
   * @param bannerView
   *            Banner view instance
   */
  @Keep
  public static void pauseBannerView(View bannerView) {
    // The cast assumes the view came from createBannerView. A null view is ignored.
    if (bannerView != null) {
      ((BannerView) bannerView).pause();
    }
  }

  /**
   * Resumes the instance of the banner view
   * 
   * @param bannerView
   *            Banner view instance
   */
  @Keep
  public static void resumeBannerView(View bannerView) {
    if (bannerView != null) {
      ((BannerView) bannerView).resume();
    }
  }
  
  /**
   * Destroys the instance of the banner view
   * 
   * @param bannerView
   *            Banner view instance
   */
  @Keep
  public static void destroyBannerView(View bannerView) {
    if (bannerView != null) {
      ((BannerView) bannerView).destroy();
    }
  }
    
  /**
   * Sets banner view AdId
   * 
   * @param view
   *            Banner view
   * @param adId
   *            Ad id
   * @param testAdvertising
   *            Use test AD
   */
  @Keep
  public static void setBannerAdId(View view, String adId, boolean testAdvertising) {
    if (view != null) {
      BannerView bannerView = (BannerView) view;
      // The id is set only once and never while a load runs. Later calls with another id are
      // ignored.
      if (!bannerView.isLoading() && bannerView.getAdId() == null) {
        if (testAdvertising) {
          // test banner Ad
          adId = "testw6vs28auh3";
        }
        bannerView.setAdId(adId);
      }   
    }
  }
  
  /**
   * Requests new banner advertisement for Banner view
   * 
   * @param view
   *            Banner view
   * @param activity
   *            Activity            
   * @param nativeId
   *            Native id to pass to callbacks
   */
  @Keep
  @SuppressLint("DefaultLocale")
  public static void requestNewBannerAd(View view, Activity activity, final long nativeId) {
    if (view != null) {
      BannerView bannerView = (BannerView) view;
      // While a load is in progress the call is ignored, and the existing listener keeps reporting
      // to its own nativeId.
      if (!bannerView.isLoading()) {
        bannerView.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            // Status 2 means loaded. A failure and a close both report 0, and opening reports 3.
            NativeOnAdViewStatusChanged(nativeId, 2);
          }

          @Override
          public void onAdFailed(int errorCode) {
            NativeOnAdViewStatusChanged(nativeId, 0);
          }

          @Override
          public void onAdOpened() {
            NativeOnAdViewStatusChanged(nativeId, 3);
          }

          @Override
          public void onAdClosed() {
            NativeOnAdViewStatusChanged(nativeId, 0);
          }
        });
        
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
      }
    }
  }

  /**
   * Sets fullscreen banner advertisement id
   * 
   * @param advertisementId
   *            Advertisement id
   */
  @Keep
  public void setFullscreenBannerId(String advertisementId) {
    this.fullscreenAdId = advertisementId;
    // Dropping the ad makes the next request or show build a new one with the new id.
    if (interstitialAd != null) {
      interstitialAd = null;
    }
  }

  /**
   * Requests new fullscreen banner advertisement
   */
  @Keep
  public void requestNewFullscreenBanner() {
    // The ad is created lazily, so the id set last is the one used.
    if (interstitialAd == null) {
      createInterstitialAd();
    }
    
    if (!interstitialAd.isLoading()) {
      // Status 1 means loading. The callbacks always receive the configured id, even when a test
      // id was loaded.
      NativeOnAdUnitChangedStatus(nativeId, fullscreenAdId, 1);
      AdParam adParam = new AdParam.Builder().build();
      
      interstitialAd.loadAd(adParam);
    }
  }

  /**
   * Shows the fullscreen advertisement banner.
   */
  @Keep
  public void showFullscreenBanner() {
    if (interstitialAd == null) {
      createInterstitialAd();
    }

    if (interstitialAd.isLoaded()) {
      fullscreenShowPending = false;
      interstitialAd.show(activity);
    } else {
      // If nothing is loaded, a load starts. The show stays pending only if a load is actually
      // running, so onAdLoaded can show it or onAdFailed can report the close.
      requestNewFullscreenBanner();
      if (interstitialAd.isLoading()) {
        fullscreenShowPending = true;
      }
    }
  }

  /**
   * Sets id of the rewarded video.
   * 
   * @param rewardedVideoId
   *            Rewarded video id.
   */
  @Keep
  public void setRewardedVideoId(String rewardedVideoId) {
    this.rewardedAdId = rewardedVideoId;
    // Forces the next request or show to build a RewardAd with the new id.
    rewardAd = null;
  }

  /**
   * Requests new rewarded video.
   */
  @Keep
  public void requestNewRewardedVideo() {
    if (rewardAd == null) {
      String realAdId = rewardedAdId;
      // When the developer asset is present, the test id replaces the configured one. Callbacks
      // still report rewardedAdId.
      if (DeveloperAssetChecker.hasDeveloperAsset(activity)) {
        realAdId = "testx9dtjwj8hp"; // test Ad
      }
      rewardAd = new RewardAd(activity, realAdId);
    }
    
    // Loading is tracked with a local flag, which is set before loadAd so that repeated calls do
    // not start a second load.
    if (!rewardedLoading) {
      NativeOnAdUnitChangedStatus(nativeId, rewardedAdId, 1);
      rewardedLoading = true;
      AdParam adParam = new AdParam.Builder().build();
      rewardAd.loadAd(adParam, new RewardAdLoadListener() {

        @Override
        public void onRewardedLoaded() {
          // The flag is cleared before the pending show, so showRewardedVideo can start a new load
          // if the ad is still not loaded.
          rewardedLoading = false;
          NativeOnAdUnitChangedStatus(nativeId, rewardedAdId, 2);
          if (rewardedShowPending) {
            showRewardedVideo();
          }
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
          rewardedLoading = false;
          NativeOnAdUnitChangedStatus(nativeId, rewardedAdId, 0);
          // A pending show that cannot load is reported as closed with amount 0 and an empty name,
          // so the native side is not left waiting.
          if (rewardedShowPending) {
            NativeOnAdUnitClosed(nativeId, rewardedAdId, 0, "");
            rewardedShowPending = false;
          }  
        }
      }); 
    }
  }

  /**
   * Shows rewarded video advertisement.
   */
  @Keep
  public void showRewardedVideo() {
    if (rewardAd == null) {
      String realAdId = rewardedAdId;
      if (DeveloperAssetChecker.hasDeveloperAsset(activity)) {
        realAdId = "testx9dtjwj8hp"; // test Ad
      }
      rewardAd = new RewardAd(activity, realAdId);
    }
    
    if (rewardAd.isLoaded()) {
      rewardAd.show(activity, new RewardAdStatusListener() {
        @Override
        public void onRewardAdOpened() {
          NativeOnAdUnitChangedStatus(nativeId, rewardedAdId, 3);
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
          NativeOnAdUnitClosed(nativeId, rewardedAdId, 0, "");
        }

        @Override
        public void onRewardAdClosed() {
          NativeOnAdUnitChangedStatus(nativeId, rewardedAdId, 0);
          // The reward is kept by onRewarded and cleared here, so a later close without a reward
          // reports 0 and "".
          if(reward != null) {
            NativeOnAdUnitClosed(nativeId, rewardedAdId, reward.getAmount(), reward.getName());
            reward = null;
          }  
          else {
            NativeOnAdUnitClosed(nativeId, rewardedAdId, 0, "");
          }
        }

        @Override
        public void onRewarded(Reward reward) {
          AdvertisingManagerImpl.this.reward = reward;
        }
      });
      
      // Cleared only after the show starts. This stops onRewardedLoaded from showing the ad a
      // second time.
      rewardedShowPending = false;
    } else {
      requestNewRewardedVideo();
      if (rewardedLoading) {
        rewardedShowPending = true;
      }
    }
  }
  
  /**
   * Builds the interstitial with the current id, or with the test id when the developer asset is
   * present.
   */
  private void createInterstitialAd() {
    String realAdId = fullscreenAdId;
    if (DeveloperAssetChecker.hasDeveloperAsset(activity)) {
        realAdId = "teste9ih9j0rc3"; // test interstitial Ad
    }
    
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdId(realAdId);
    interstitialAd.setAdListener(new AdListener() {
      /**
       * Ad opened callback
       */
      @Override
      public void onAdOpened() {
        NativeOnAdUnitChangedStatus(nativeId, fullscreenAdId, 3);
      }

      @Override
      public void onAdLoaded() {
        NativeOnAdUnitChangedStatus(nativeId, fullscreenAdId, 2);
        // Completes a show that was requested before loading finished.
        if (fullscreenShowPending) {
          showFullscreenBanner();
        }
      }

      /**
       * Ad failed callback
       * 
       * @param errorCode
       *            Error code
       */
      @Override
      public void onAdFailed(final int errorCode) {
        NativeOnAdUnitChangedStatus(nativeId, fullscreenAdId, 0);
        if (fullscreenShowPending) {
          NativeOnAdUnitClosed(nativeId, fullscreenAdId, 0, "");
          fullscreenShowPending = false;
        }  
      }

      /**
       * Ad closed callback
       */
      @Override
      public void onAdClosed() {
        NativeOnAdUnitChangedStatus(nativeId, fullscreenAdId, 0);
        // Interstitials carry no reward, so a close always reports amount 0 and an empty name.
        NativeOnAdUnitClosed(nativeId, fullscreenAdId, 0, "");
      }
    });
  }
    
  // Callbacks
  /**
   * Native callback for advertisement availability change
   * 
   * @param nativeId
   *            Native id
   * @param adId
   *            Advertisement id
   * @param adStatus
   *            Status
   */
  public static native void NativeOnAdUnitChangedStatus(long nativeId, String adId, int adStatus);

  /**
   * Native callback for advertisement closing
   * 
   * @param nativeId
   *            Native id
   * @param adId
   *            Advertisement id
   * @param amount
   *            Amount
   * @param name
   *            Name
   */
  public static native void NativeOnAdUnitClosed(long nativeId, String adId, int amount, String name);
  
  /**
   * Native callback for banner advertisement change
   * 
   * @param nativeId
   *            Native id
   * @param adViewStatus
   *            Status
   */
  public static native void NativeOnAdViewStatusChanged(long nativeId, int adViewStatus);
}
