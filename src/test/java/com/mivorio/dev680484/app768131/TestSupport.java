package com.mivorio.dev680484.app768131;

import android.os.Looper;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

/** Waits, bounded, for work that ends on the main thread: thumbnail tasks and Glide loads. */
final class TestSupport {
  private TestSupport() {
  }

  static void waitForDrawable(ImageView view) throws InterruptedException {
    // Gives up after 200 tries of 10 ms, about two seconds, and returns without error; the
    // caller's assertions then fail.
    for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
