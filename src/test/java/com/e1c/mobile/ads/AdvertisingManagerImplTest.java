/*
 * Checks AdvertisingManagerImpl by the native callbacks it makes. ShadowNativeCallbacks records
 * each callback as a string in the shared CALLS list, and each test compares that list with
 * strings built by status, closed and shownAndClosed. The HMS ad classes deliver every load and
 * show result as a task posted to the main looper, so a test makes its calls, runs idle() and only
 * then asserts. setUp empties CALLS and builds a set-up activity with a manager under native id 1,
 * which is why every expected ad-unit string carries 1.
 */
package com.e1c.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;
import com.e1c.mobile.host.ShadowNativeCallbacks;
import com.huawei.hms.ads.banner.BannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerImplTest {
  /**
   * A static list shared by all tests; only setUp empties it, so a test that clears it midway then
   * compares only the callbacks that came after.
   */
  private static final List<String> CALLS = ShadowNativeCallbacks.CALLS;
  private Activity activity;
  private AdvertisingManagerImpl ads;

  /** An app that carries the asset "developer". */
  public static class DeveloperActivity extends Activity {
    private AssetManager assets;

    /**
     * Builds the assets once per activity: a temporary zip with the single empty entry
     * assets/developer is added as an asset path, so an asset named developer exists; any failure
     * fails the test instead of returning null.
     */
    @Override
    public AssetManager getAssets() {
      if (assets == null) {
        try {
          File apk = File.createTempFile("developer", ".zip");
          try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/developer"));
          }
          assets = new AssetManager();
          assets.addAssetPath(apk.getPath());
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
      return assets;
    }
  }

  @Before
  public void setUp() {
    CALLS.clear();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    ads = new AdvertisingManagerImpl(activity, 1);
  }

  /**
   * Runs every task posted to the main looper, which is where load and show results arrive;
   * without it CALLS would stay empty.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String status(String adId, int status) {
    return "NativeOnAdUnitChangedStatus(1, \"" + adId + "\", " + status + ")";
  }

  private static String closed(String adId, int amount, String name) {
    return "NativeOnAdUnitClosed(1, \"" + adId + "\", " + amount + ", \"" + name + "\")";
  }

  /**
   * The full sequence for an ad that is shown after loading: statuses 1, 2, 3 and 0 in that order,
   * then the close carrying the given reward.
   */
  private static List<String> shownAndClosed(String adId, int amount, String name) {
    return List.of(status(adId, 1), status(adId, 2), status(adId, 3), status(adId, 0),
        closed(adId, amount, name));
  }

  @Test
  public void startsOnlyWithHmsCore() {
    assertFalse(AdvertisingManagerImpl.initialize(activity));
    assertFalse(AdvertisingManagerImpl.checkServices(activity));
    PackageInfo hmsCore = new PackageInfo();
    hmsCore.packageName = "com.huawei.hwid";
    shadowOf(activity.getPackageManager()).installPackage(hmsCore);
    assertTrue(AdvertisingManagerImpl.initialize(activity));
    assertTrue(AdvertisingManagerImpl.checkServices(activity));
  }

  @Test
  public void bannerReportsLoadToItsNativeId() {
    View banner = AdvertisingManagerImpl.createBannerView(activity);
    AdvertisingManagerImpl.setBannerAdId(banner, "banner", false);
    AdvertisingManagerImpl.requestNewBannerAd(banner, activity, 5);
    idle();
    assertEquals(List.of("NativeOnAdViewStatusChanged(5, 2)"), CALLS);
  }

  @Test
  public void bannerIdIsSetOnceAndRequestsWhileLoadingAreIgnored() {
    View banner = AdvertisingManagerImpl.createBannerView(activity);
    AdvertisingManagerImpl.setBannerAdId(banner, "banner", true);
    AdvertisingManagerImpl.setBannerAdId(banner, "other", false);
    // With the third argument true, the id read back is a fixed one that is neither banner nor
    // other, and the later call does not replace it.
    assertEquals("testw6vs28auh3", ((BannerView) banner).getAdId());
    AdvertisingManagerImpl.requestNewBannerAd(banner, activity, 5);
    // The first request is still loading until idle(), so this one yields no callback for id 6;
    // the banner with the empty id fails its load and reports 0 for id 7.
    AdvertisingManagerImpl.requestNewBannerAd(banner, activity, 6);
    View empty = AdvertisingManagerImpl.createBannerView(activity);
    AdvertisingManagerImpl.setBannerAdId(empty, "", false);
    AdvertisingManagerImpl.requestNewBannerAd(empty, activity, 7);
    idle();
    assertEquals(List.of("NativeOnAdViewStatusChanged(5, 2)", "NativeOnAdViewStatusChanged(7, 0)"),
        CALLS);
    AdvertisingManagerImpl.pauseBannerView(null);
    AdvertisingManagerImpl.resumeBannerView(null);
    AdvertisingManagerImpl.destroyBannerView(null);
  }

  @Test
  public void fullscreenShowAskedBeforeLoadShowsOnceLoaded() {
    ads.setFullscreenBannerId("fullscreen");
    ads.showFullscreenBanner();
    idle();
    assertEquals(shownAndClosed("fullscreen", 0, ""), CALLS);
  }

  @Test
  public void fullscreenFailedLoadClosesAndNewIdBuildsNewAd() {
    // No id was set, so the load fails: status 1, then 0, then a close with amount 0 and an empty
    // name.
    ads.showFullscreenBanner();
    idle();
    assertEquals(List.of(status("", 1), status("", 0), closed("", 0, "")), CALLS);
    CALLS.clear();
    ads.setFullscreenBannerId("fullscreen");
    ads.requestNewFullscreenBanner();
    idle();
    // Changing the id makes the next request load a new ad under that id; these ads are only
    // loaded, never shown, so no 3, 0 or close follows.
    ads.setFullscreenBannerId("");
    ads.requestNewFullscreenBanner();
    idle();
    assertEquals(List.of(status("fullscreen", 1), status("fullscreen", 2), status("", 1),
        status("", 0)), CALLS);
  }

  @Test
  public void rewardedShowAskedBeforeLoadReportsGrantedReward() {
    ads.setRewardedVideoId("rewarded");
    ads.showRewardedVideo();
    idle();
    assertEquals(shownAndClosed("rewarded", 10, "coins"), CALLS);
  }

  @Test
  public void rewardedFailedLoadOrShowClosesAndLoadsOnlyOnce() {
    ads.showRewardedVideo();
    idle();
    assertEquals(List.of(status("", 1), status("", 0), closed("", 0, "")), CALLS);
    CALLS.clear();
    ads.setRewardedVideoId("rewarded");
    ads.requestNewRewardedVideo();
    // The second request adds nothing while the first is pending or loaded, so only one pair of 1
    // and 2 appears.
    ads.requestNewRewardedVideo();
    idle();
    assertEquals(List.of(status("rewarded", 1), status("rewarded", 2)), CALLS);
    CALLS.clear();
    // A finishing activity makes the rewarded show fail at once, which reaches the host only as a
    // close with no reward and no status change.
    activity.finish();
    ads.showRewardedVideo();
    idle();
    assertEquals(List.of(closed("rewarded", 0, "")), CALLS);
  }

  @Test
  public void developerModeLoadsTestIdsAndReportsConfiguredOnes() {
    // The developer asset makes loads succeed with no id set, while the callbacks carry the
    // configured id, which is empty; the 10 coins are the reward the rewarded ad always grants.
    ads = new AdvertisingManagerImpl(Robolectric.buildActivity(DeveloperActivity.class).get(), 1);
    ads.showFullscreenBanner();
    idle();
    assertEquals(shownAndClosed("", 0, ""), CALLS);
    CALLS.clear();
    ads.showRewardedVideo();
    idle();
    assertEquals(shownAndClosed("", 10, "coins"), CALLS);
  }
}
