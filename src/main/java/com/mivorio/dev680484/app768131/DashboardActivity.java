/*
 * Abstract base for dashboard activities. Subclasses decide whether the action bar is hidden and
 * whether a content ad is loaded. When the bar is shown, the activity finds its own position in
 * getActivityNames by matching its class name. It adds a share item to the menu that starts a
 * share intent, and sends other items to MenuActions before super. On destroy it releases the
 * header image's drawables.
 */
package com.mivorio.dev680484.app768131;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

  protected abstract boolean shouldHideActionBar();
  protected abstract boolean hasContentAd();

  private ImageView headerImage;

  /**
   * Stays -1 until resolved, and stays -1 when no entry matches; the lookup runs only when the
   * action bar is not hidden.
   */
  int selfIndex = -1;

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (shouldHideActionBar()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } else {
      if (selfIndex == -1) {
        // Entries are class names relative to the package. Example: package com.x with entry
        // "Main" matches the class com.x.Main.
        String[] array = getActivityNames();
        String fullName = this.getClass().getName();
        String pkgPrefix = getPackageName() + ".";
        int found = -1;
        int len = array.length;
        for (int i = 0; i < len; i++) {
          String activityName = pkgPrefix + array[i];
          if (fullName.equals(activityName)) {
            found = i;
            break;
          }
        }
        selfIndex = found;
      }
    }

    if (hasContentAd()) {
      LinearLayout container = findViewById(R.id.contentAdLayout);
      AdHelper.loadContentAd(this, container);
    }
    // Called on every creation, whether or not a content ad was requested.
    AdHelper.onActivityCreated();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null) {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    // The share item is added in code after the XML menu is inflated, so it follows the inflated
    // items.
    MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    if (item != null) {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears both drawables and the field so the destroyed activity's view no longer holds the
    // images.
    if (headerImage != null) {
      headerImage.setImageDrawable(null);
      headerImage.setBackgroundDrawable(null);
      headerImage = null;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.share) {
      startActivity(DeviceCheck.createShareIntent(this));
      return true;
    }
    // The OR short-circuits, so super handles the item only when MenuActions returns false.
    return MenuActions.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

}
