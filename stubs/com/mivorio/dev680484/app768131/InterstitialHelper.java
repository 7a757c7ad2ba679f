// Stand-in for the ad network's interstitial: no ad ever loads, so showInterstitial returns false
// and InterstitialHelperBase.showThen runs its action at once.
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.Context;

public class InterstitialHelper extends InterstitialHelperBase {

  @Override protected boolean initAds(Context appContext) {
    return false;
  }

  @Override protected int getAdState() {
    return InterstitialState.RUN_ON_CLOSE;
  }

  @Override protected boolean canShowAd(Activity targetActivity) {
    return false;
  }

  @Override protected boolean showInterstitial(Activity targetActivity) {
    return false;
  }

  @Override protected void requestAd() {
  }

  @Override protected boolean isLoaded() {
    return false;
  }
}
