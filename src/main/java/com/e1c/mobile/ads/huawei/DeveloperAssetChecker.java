package com.e1c.mobile.ads.huawei;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * If the "developer" asset is present, AdvertisingManagerImpl uses test ad ids in place of the
 * configured ones.
 */
public class DeveloperAssetChecker {

  /**
   * Checks that the developer asset file exists.
   * 
   * @param context
   *            Context
   * @return <code>true</code> if asset exist; <code>false</code> otherwise.
   */
  public static boolean hasDeveloperAsset(Context context) {
    InputStream stream = null;
    try {
      // The file is opened only to test that it exists. Any failure counts as absent.
      stream = context.getAssets().open("developer");
    } catch (Exception e) {
      // do nothing
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          // do nothing
        }
      }
    }
    // The stream is non-null only if opening succeeded. It was already closed above.
    return stream != null;
  }

}
