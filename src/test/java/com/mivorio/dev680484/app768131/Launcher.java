/*
 * Resolves the launcher activity through the package manager, drives it through setup and a
 * main-looper idle, then walks its decor view. It prints the visible texts and renders that view
 * into a PNG.
 */
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the manifest's launcher activity, from a MAIN/LAUNCHER intent.
 * Prints the texts on screen and writes target/screenshot.png. Kept out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test public void start() throws Exception {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Takes the first match; an app with no launcher activity makes get(0) throw.
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
    Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    // The intent is given the resolved class as well, so the activity sees the same action,
    // category and component a real launch sends.
    Activity activity = Robolectric.buildActivity(type, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
    // Runs the work posted during setup so the screen has settled before it is read and drawn.
    shadowOf(Looper.getMainLooper()).idle();

    View screen = activity.getWindow().getDecorView();
    System.out.println("Started " + type.getName());
    printTexts(screen);
    // The bitmap matches the decor view's laid-out size; PNG ignores the quality of 100.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File png = new File("target/screenshot.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  private static void printTexts(View view) {
    // Depth-first; only shown, non-empty TextViews print, Buttons included since they extend
    // TextView.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
