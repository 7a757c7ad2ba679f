package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of a section's screens. An index screen lays itself out through setupActivityLayout() and
 * setActivityContentView(), a detail page through applyTheme() and initLayout(); either way the
 * theme comes first, then the layout, the title, the Up arrow of a detail page and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

  protected abstract boolean isDetailPage();
  public abstract String[] getActivityClassNames();
  protected abstract String getSectionName();
  protected abstract String getActivityTitle();
  protected abstract boolean isAdEnabled();

  /** Sets the layout of a screen laid out by setupActivityLayout(). */
  protected void setActivityContentView() {
  }

  /** Sets the layout of a screen laid out by applyTheme(). */
  protected void initLayout() {
  }

  /** Detail pages take the unpinned detail style, every other screen the app's theme. */
  protected int getThemeResource() {
    // This is read before any layout is set, by both the index path and the detail path.
    return isDetailPage() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
  }

  /** The screen's own ad slots; called only when isAdEnabled(). */
  public void loadAds() {
  }

  protected void applyTheme() {
    // The theme must be set before inflation, because views inflated earlier keep the old theme.
    setTheme(getThemeResource());
    initLayout();
    finishLayout();
  }

  protected void setupActivityLayout() {
    setTheme(getThemeResource());
    setActivityContentView();
    // The title and the Up arrow are set after the content view exists.
    finishLayout();
  }

  private void finishLayout() {
    setTitle(getActivityTitle());
    ActionBar actionBar = getSupportActionBar();
    // Only detail pages get the Up arrow, which handleItemSelected answers by finishing the
    // screen.
    if (actionBar != null && isDetailPage()) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    if (isAdEnabled()) {
      loadAds();
    }
  }

  /**
   * Up is handled here first; any other item falls through to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return MenuActions.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
  }

  /**
   * Switches kept in the app's default shared preferences, so a settings screen can turn them on;
   * a feature that was never switched on is off.
   */
  public static class FeatureFlags {
    public boolean isEnabled(Context context, String feature) {
      // A key that was never written reads as false.
      return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(feature, false);
    }
  }
}
