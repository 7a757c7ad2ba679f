package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.view.MenuItem;

final class MenuActions {
  private MenuActions() {
  }

  /** Up finishes the screen, which returns to the one that opened it. */
  static boolean handleItemSelected(Activity activity, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      activity.finish();
      return true;
    }
    return false;
  }

  /** The activity's position among the app's sections, matched as package name plus entry; -1 if absent. */
  static int getSelectedIndex(Activity activity) {
    // The entries are class names relative to the package, the same form MivorioRecyclerActivity
    // uses.
    String[] sections = activity.getResources().getStringArray(R.array.activity_000_classes);
    String fullName = activity.getClass().getName();
    for (int i = 0; i < sections.length; i++) {
      // Only an exact match counts, so a subclass of a listed activity gives -1.
      if (fullName.equals(activity.getPackageName() + "." + sections[i])) {
        return i;
      }
    }
    return -1;
  }
}
