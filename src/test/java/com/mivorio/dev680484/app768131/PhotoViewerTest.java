/*
 * Robolectric tests for the photo viewer Gallery135337_Content, started with an "index_position"
 * extra. The helpers run the activity through its whole lifecycle and read each page's view
 * through the adapter's fragmentCache, so the assertions check real page layouts. One test checks
 * the starting page, its text, the loaded photo's aspect ratio and paging on. The other checks
 * that the captions menu item toggles every built page and that the hidden state outlives
 * recreation.
 */
package com.mivorio.dev680484.app768131;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

  private static ActivityController<Gallery135337_Content> startAt(int index) {
    Intent intent = new Intent().putExtra("index_position", index);
    return Robolectric.buildActivity(Gallery135337_Content.class, intent).setup();
  }

  private static View page(Gallery135337_Content viewer, int position) {
    // Only pages the pager has already built can be read: the current one and its neighbours, or a
    // page reached by setCurrentItem after an idle main looper.
    return viewer.adapter.fragmentCache.get(position).get().getView();
  }

  private static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  private static int captionVisibility(Gallery135337_Content viewer, int position) {
    return page(viewer, position).findViewById(R.id.caption).getVisibility();
  }

  @Test public void opensAtTheTappedPhotoAndPagesOn() throws Exception {
    Gallery135337_Content viewer = startAt(2).get();
    assertEquals(2, viewer.pager.getCurrentItem());
    assertEquals("Blue", text(page(viewer, 2), R.id.title));
    assertEquals("A wide blue panorama.", text(page(viewer, 2), R.id.caption));

    // Glide loads the 120x60 photo; the view takes the photo's 2:1 shape.
    ImageView photo = (ImageView) page(viewer, 2).findViewById(R.id.photo);
    TestSupport.waitForDrawable(photo);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(photo instanceof AspectRatioImageView);
    assertTrue(photo.getHeight() > 0);
    // A 2:1 photo gives width over height of 2.0, such as 240 by 120 pixels; the 0.02 slack
    // absorbs rounding to whole pixels.
    assertEquals(2.0, photo.getWidth() / (double) photo.getHeight(), 0.02);

    viewer.pager.setCurrentItem(3);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Orange", text(page(viewer, 3), R.id.title));
    assertEquals("An orange square.", text(page(viewer, 3), R.id.caption));
  }

  @Test public void captionsToggleOnEveryPageAndSurviveRecreation() {
    ActivityController<Gallery135337_Content> controller = startAt(1);
    Gallery135337_Content viewer = controller.get();
    // Each click flips the caption state: the first hides the captions as INVISIBLE and the second
    // shows them again, on pages 0 to 2 alike.
    shadowOf(viewer).clickMenuItem(R.id.captions);
    for (int position = 0; position <= 2; position++) {
      assertEquals(View.INVISIBLE, captionVisibility(viewer, position));
    }
    shadowOf(viewer).clickMenuItem(R.id.captions);
    for (int position = 0; position <= 2; position++) {
      assertEquals(View.VISIBLE, captionVisibility(viewer, position));
    }

    shadowOf(viewer).clickMenuItem(R.id.captions);
    // The third click hides the captions before recreation, and the new activity must bring that
    // back on its rebuilt page 1 and on page 3, which is built later.
    viewer = controller.recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, captionVisibility(viewer, 1));
    viewer.pager.setCurrentItem(3);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, captionVisibility(viewer, 3));
  }
}
