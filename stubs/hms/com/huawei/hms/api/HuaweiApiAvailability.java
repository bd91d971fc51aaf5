// Stand-in for the HMS Core SDK (not the real one): answers from the device's installed packages.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {
  private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
  private static final int SERVICE_MISSING = 1;
  private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

  public static HuaweiApiAvailability getInstance() {
    return INSTANCE;
  }

  /** 0 when the HMS Core app is installed, a non-zero code when it is not. */
  public int isHuaweiMobileServicesAvailable(Context context) {
    try {
      // Any installed version counts here, while the HMS Core SDK also returns a separate code
      // when HMS Core is too old.
      context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
      return 0;
    } catch (PackageManager.NameNotFoundException e) {
      return SERVICE_MISSING;
    }
  }
}
