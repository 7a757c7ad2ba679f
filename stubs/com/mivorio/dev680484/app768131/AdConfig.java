// Stand-in for the ad network's configuration: the unit ids name slots that stay empty here.
package com.mivorio.dev680484.app768131;

public final class AdConfig {
  private AdConfig() {
  }

  public static final class AdUnitIds {
    public static final String BANNER = "banner";

    private AdUnitIds() {
    }
  }
}
