package com.mivorio.dev680484.app768131;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class MivorioApplication extends Application {
  private static MivorioApplication instance;

  public static MivorioApplication getInstance() {
    return instance;
  }

  @Override public void onCreate() {
    super.onCreate();
    // This is set first, because DeviceCheck and WallpaperSupport read it through getInstance().
    instance = this;
    // The interstitial helpers share one audio receiver, registered once for the app's lifetime on
    // the action AudioServiceReceiver answers to.
    InterstitialHelperBase.appContext = getApplicationContext();
    // LocalBroadcastManager delivers only within this process.
    InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
    InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
    InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
  }
}
