package com.mivorio.dev680484.app768131;

/** When InterstitialHelperBase runs its pending action, as getAdState() answers. */
final class InterstitialState {
  static final int RUN_BEFORE_SHOW = 0;
  static final int RUN_AFTER_SHOW = 1;
  /**
   * Only a close runs the action; a dismiss does not.
   */
  static final int RUN_ON_CLOSE = 2;
  /**
   * Either a close or a dismiss runs it.
   */
  static final int RUN_ON_CLOSE_OR_DISMISS = 3;

  private InterstitialState() {
  }
}
