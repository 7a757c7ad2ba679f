/*
 * Base for interstitial-ad helpers that run a caller's deferred action around showing an ad.
 * showThen stores the action, and the subclass's getAdState value decides when it runs: before the
 * ad is shown, right after it, when the ad closes, or on close or dismiss. If no ad is shown, the
 * action runs at once. The static fields and the nested receiver hold audio playback state shared
 * by all instances.
 */
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static boolean audioPaused;
    static Context appContext;
    static AudioItem lastAudioItem;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioReceiver;
    boolean adShown;
    private Runnable pendingAction;

    public InterstitialHelperBase() {
        this.adShown = true;
    }

    protected abstract boolean initAds(Context appContext);

    /**
     * Clearing after the run means later onAdClosed or onAdDismissed calls find no action and do
     * nothing, so a stored action runs at most once.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean canShowAd(Activity targetActivity);

    protected abstract boolean showInterstitial(Activity targetActivity);

    protected void onAttach(Activity targetActivity) {
    }

    protected abstract void requestAd();

    protected abstract boolean isLoaded();

    public String getAdUnitId() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Called by subclasses when the ad closes. The action runs only in the two close-driven
     * states, while AdHelper.reset() runs every time.
     */
    protected final void onAdClosed() {
        if (this.getAdState() == InterstitialState.RUN_ON_CLOSE || this.getAdState() == InterstitialState.RUN_ON_CLOSE_OR_DISMISS) {
            this.runPendingAction();
        }
        AdHelper.reset();
    }

    /**
     * Only RUN_ON_CLOSE_OR_DISMISS runs the action on dismissal; RUN_ON_CLOSE waits for
     * onAdClosed.
     */
    protected final void onAdDismissed() {
        if (this.getAdState() == InterstitialState.RUN_ON_CLOSE_OR_DISMISS) {
            this.runPendingAction();
        }
        AdHelper.reset();
    }

    // Runs the pending action before or after the interstitial, depending on the ad state.
    public final boolean showThen(Activity targetActivity, Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (this.getAdState() == InterstitialState.RUN_BEFORE_SHOW) {
            this.runPendingAction();
            AdHelper.reset();
        }
        boolean adShown = this.showInterstitial(targetActivity);
        // In RUN_BEFORE_SHOW the action has already run and been cleared, so the run here does
        // nothing. In RUN_ON_CLOSE with an ad shown, nothing runs until onAdClosed.
        if (!adShown || this.getAdState() == InterstitialState.RUN_AFTER_SHOW) {
            this.runPendingAction();
            AdHelper.reset();
        }
        return adShown;
    }

    /**
     * When a Paused state arrives while audioPaused is set, it records the broadcast's parcelable
     * item as lastAudioItem and clears the flag. Any other state leaves everything unchanged.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (AudioPlayback.PlaybackState.valueOf(state)) {
                    case Paused:
                        if (audioPaused) {
                            lastAudioItem = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
