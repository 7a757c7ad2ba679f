// Stand-in for the ad network's helper. No ad network can be had here: no ad ever loads and every
// ad slot stays empty.
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
  private AdHelper() {
  }

  public static void loadContentAd(Activity activity, LinearLayout container) {
  }

  public static void onActivityCreated() {
  }

  public static void showBanner(Activity activity, LinearLayout container) {
    showBanner(activity, container, AdConfig.AdUnitIds.BANNER);
  }

  public static void showBanner(Activity activity, LinearLayout container, String adUnitId) {
  }

  public static void reset() {
  }
}
