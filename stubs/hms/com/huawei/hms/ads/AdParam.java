// Stand-in for the HMS Ads Kit (not the real SDK): a request carries no parameters here.
package com.huawei.hms.ads;

public class AdParam {
  public static class Builder {
    public AdParam build() {
      return new AdParam();
    }
  }
}
