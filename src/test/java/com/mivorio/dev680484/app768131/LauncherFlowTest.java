/*
 * Drives the app's screens end to end under Robolectric: the dashboard's section list, share item
 * and section tap, the photo index's thumbnails and the tap into the viewer, and Up from the
 * viewer. Each started activity is read from the shadow's queue of started intents, in order.
 */
package com.mivorio.dev680484.app768131;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherFlowTest {

  @Test public void dashboardListsSectionsAndSharesTheApp() {
    MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
    RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
    assertEquals(1, sections.getChildCount());
    assertEquals("Photos", ((TextView) sections.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

    shadowOf(dashboard).clickMenuItem(R.id.share);
    // The share item starts a chooser, whose EXTRA_INTENT carries the plain-text share.
    Intent chooser = shadowOf(dashboard).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The text must hold the store link ending in the package id.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev680484.app768131"));

    sections.getChildAt(0).performClick();
    // Tapping the only section starts the gallery index; the earlier getNextStartedActivity call
    // already took the chooser off the queue.
    assertEquals(Gallery135337.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void indexShowsThumbnailsAndOpensTheViewerAtTheTappedPhoto() throws Exception {
    Gallery135337 index = Robolectric.buildActivity(Gallery135337.class).setup().get();
    assertEquals("Photos", index.getTitle().toString());
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    assertEquals(4, grid.getChildCount());
    for (int i = 0; i < grid.getChildCount(); i++) {
      ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
      // Each thumbnail is checked only after TestSupport.waitForDrawable returns for it.
      TestSupport.waitForDrawable(thumbnail);
      assertNotNull(thumbnail.getDrawable());
    }
    // Now cached: a new index shows them at once.
    RecyclerView again = (RecyclerView) Robolectric.buildActivity(Gallery135337.class).setup().get().findViewById(R.id.recycler);
    // Child 3 must have its drawable right after setup, with no wait.
    assertNotNull(((ImageView) again.getChildAt(3).findViewById(R.id.thumbnail)).getDrawable());

    grid.getChildAt(1).performClick();
    Intent opened = shadowOf(index).getNextStartedActivity();
    assertEquals(Gallery135337_Content.class.getName(), opened.getComponent().getClassName());
    // A default of -1 makes a missing extra fail the check; the tapped child is position 1.
    assertEquals(1, opened.getIntExtra("index_position", -1));
  }

  @Test public void upOnTheDetailPageReturnsToTheIndex() {
    Gallery135337_Content viewer = Robolectric.buildActivity(Gallery135337_Content.class).setup().get();
    // The detail page must show the Up arrow before Up is tried.
    assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    shadowOf(viewer).clickMenuItem(android.R.id.home);
    // Up finishes the viewer, which returns to whatever opened it.
    assertTrue(viewer.isFinishing());
  }
}
