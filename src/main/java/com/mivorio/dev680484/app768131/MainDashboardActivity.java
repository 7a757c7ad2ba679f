package com.mivorio.dev680484.app768131;

/**
 * The app's launcher: a dashboard that keeps its action bar, with the share item, and shows a
 * content ad slot.
 */
public class MainDashboardActivity extends DashboardActivity {

  /**
   * Keeping the action bar keeps the share menu item reachable.
   */
  @Override protected boolean shouldHideActionBar() {
    return false;
  }

  @Override protected boolean hasContentAd() {
    return true;
  }
}
