/*
 * Drives AdvertisingManagerImpl through one run with no assertions. It installs the
 * com.huawei.hwid package so initialize prints true, queues a banner load under native id 2, and
 * asks the manager (id 1) to show the fullscreen and rewarded ads before either has loaded.
 */
package com.e1c.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, as the platform's native code does it: start the SDK, then a banner, a
 * fullscreen ad and a rewarded video. Prints the callbacks that come back. Run:
 * mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PackageInfo hmsCore = new PackageInfo();
    hmsCore.packageName = "com.huawei.hwid";
    shadowOf(activity.getPackageManager()).installPackage(hmsCore);
    System.out.println("initialize: " + AdvertisingManagerImpl.initialize(activity));
    AdvertisingManagerImpl ads = new AdvertisingManagerImpl(activity, 1);

    View banner = AdvertisingManagerImpl.createBannerView(activity);
    AdvertisingManagerImpl.setBannerAdId(banner, "banner-unit", false);
    AdvertisingManagerImpl.requestNewBannerAd(banner, activity, 2);

    ads.setFullscreenBannerId("fullscreen-unit");
    ads.showFullscreenBanner();

    ads.setRewardedVideoId("rewarded-unit");
    ads.showRewardedVideo();

    // Every callback waits on the main looper until here, so all printed callbacks appear only
    // after this call.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
