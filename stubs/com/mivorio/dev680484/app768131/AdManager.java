// Stand-in for the ad network's manager: one per app, and it never has an ad to hand out.
package com.mivorio.dev680484.app768131;

import android.content.Context;

public final class AdManager {
  private static AdManager instance;

  private AdManager() {
  }

  public static synchronized AdManager getInstance(Context context) {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }
}
