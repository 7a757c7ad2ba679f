package com.mivorio.dev680484.app768131;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class DeviceCheck {
  private DeviceCheck() {
  }

  /**
   * True when the device can't take a wallpaper set by an app: it has no wallpaper, or a policy
   * forbids setting one. Releases before API 24 can't tell and are not restricted.
   */
  static boolean isRestricted() {
    // isSetWallpaperAllowed() exists only from API 24, so older releases answer false without
    // asking.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }
    // This reads the application through getInstance(), so it needs MivorioApplication.onCreate()
    // to have run first.
    WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
    return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
  }

  /** A plain-text share of the app's name and its store link. */
  static Intent createShareIntent(Context context) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
    share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
        + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
    // The chooser asks for a target on every share, titled by share_using.
    return Intent.createChooser(share, context.getString(R.string.share_using));
  }
}
