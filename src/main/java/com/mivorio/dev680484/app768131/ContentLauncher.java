package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens content screens through the interstitial helper, which may show an ad first; the screen
 * opens at once when none is shown.
 */
final class ContentLauncher {
  /**
   * This is created on the first launch and kept for the process, so the ads are initialised only
   * once, with the application context.
   */
  private static InterstitialHelperBase interstitialHelper;

  private ContentLauncher() {
  }

  static void launch(final Activity activity, final Intent intent) {
    if (interstitialHelper == null) {
      interstitialHelper = new InterstitialHelper();
      interstitialHelper.initAds(activity.getApplicationContext());
    }
    interstitialHelper.showThen(activity, new Runnable() {
      @Override public void run() {
        activity.startActivity(intent);
      }
    });
  }
}
