package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.Intent;

final class WallpaperSupport {
  private WallpaperSupport() {
  }

  /**
   * Whether a release that could stream the photo into the WallpaperManager itself must still go
   * through the set-as chooser. Nothing here asks for that.
   */
  static boolean forceChooser() {
    return false;
  }

  /** True when the system has a wallpaper picker to fall back on. */
  static boolean hasFallback() {
    MivorioApplication app = MivorioApplication.getInstance();
    // resolveActivity gives null when no activity handles ACTION_SET_WALLPAPER.
    return wallpaperPicker().resolveActivity(app.getPackageManager()) != null;
  }

  /** Opens the system's wallpaper picker. */
  static void openFallback(Activity activity) {
    // With no handler, startActivity throws ActivityNotFoundException; hasFallback() tells
    // beforehand.
    activity.startActivity(wallpaperPicker());
  }

  private static Intent wallpaperPicker() {
    return new Intent(Intent.ACTION_SET_WALLPAPER);
  }
}
