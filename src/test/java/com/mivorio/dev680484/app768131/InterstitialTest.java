/*
 * Checks when InterstitialHelperBase runs its pending action for each InterstitialState. It uses a
 * scripted subclass with fixed answers, which logs "ad" on every show attempt and "action" when
 * the action runs. It also checks that the audio receiver the application registers at start
 * updates the shared paused flag.
 */
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

  /** An interstitial whose state and answer the test sets, logging when the ad and the action run. */
  static final class ScriptedInterstitial extends InterstitialHelperBase {
    final List<String> log = new ArrayList<>();
    final int state;
    final boolean adAvailable;

    ScriptedInterstitial(int state, boolean adAvailable) {
      this.state = state;
      this.adAvailable = adAvailable;
    }

    @Override protected boolean initAds(Context appContext) { return adAvailable; }
    @Override protected int getAdState() { return state; }
    @Override protected boolean canShowAd(Activity targetActivity) { return adAvailable; }
    /**
     * Logs before answering, so a show that fails still appears in the log.
     */
    @Override protected boolean showInterstitial(Activity targetActivity) {
      log.add("ad");
      return adAvailable;
    }
    @Override protected void requestAd() { }
    @Override protected boolean isLoaded() { return adAvailable; }

    ScriptedInterstitial show() {
      // None of the scripted overrides reads the activity, so null is passed.
      showThen(null, () -> log.add("action"));
      return this;
    }
  }

  @Test public void pendingActionRunsOnceAtTheMomentItsStateNames() {
    assertEquals(asList("action", "ad"), new ScriptedInterstitial(InterstitialState.RUN_BEFORE_SHOW, true).show().log);
    assertEquals(asList("ad", "action"), new ScriptedInterstitial(InterstitialState.RUN_AFTER_SHOW, true).show().log);
    // With no ad available the show fails, and even RUN_ON_CLOSE runs the action right after the
    // attempt.
    assertEquals(asList("ad", "action"), new ScriptedInterstitial(InterstitialState.RUN_ON_CLOSE, false).show().log);

    ScriptedInterstitial onClose = new ScriptedInterstitial(InterstitialState.RUN_ON_CLOSE, true).show();
    onClose.onAdDismissed();
    assertEquals(asList("ad"), onClose.log);
    onClose.onAdClosed();
    // A second close must not run the action again.
    onClose.onAdClosed();
    assertEquals(asList("ad", "action"), onClose.log);

    ScriptedInterstitial onDismiss = new ScriptedInterstitial(InterstitialState.RUN_ON_CLOSE_OR_DISMISS, true).show();
    onDismiss.onAdDismissed();
    assertEquals(asList("ad", "action"), onDismiss.log);

    ScriptedInterstitial afterShow = new ScriptedInterstitial(InterstitialState.RUN_AFTER_SHOW, true).show();
    // An action already run after the show is not repeated when the ad closes.
    afterShow.onAdClosed();
    assertEquals(asList("ad", "action"), afterShow.log);
  }

  @Test public void audioReceiverRegisteredAtStartClearsTheFlagOnPause() {
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
    InterstitialHelperBase.audioPaused = true;
    // Sent synchronously on the action the application registered the receiver for, so the flag
    // can be read at once; a Playing state leaves it set.
    manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayback.PlaybackState.Playing.name()));
    assertTrue(InterstitialHelperBase.audioPaused);
    manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name()));
    assertFalse(InterstitialHelperBase.audioPaused);
  }
}
