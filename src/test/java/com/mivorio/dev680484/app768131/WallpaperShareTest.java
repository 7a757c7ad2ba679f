/*
 * Robolectric tests for the wallpaper and share actions, reached through long-press menus on the
 * Gallery135337 index and through menus on the Gallery135337_Content viewer. Helpers build a
 * context menu and pick an item by title, drain streams, load the bundled asset for byte
 * comparison, and unwrap the chooser to reach the shared URI. The tests cover several cases: the
 * permission request before an export to a numbered file under Pictures/Samurai Wallpapers,
 * failure toasts when nothing can be written, the success toast, and the asset provider's bytes,
 * name, size and missing-file error. They also cover the viewer's share through a copied file and
 * a share whose copy fails.
 */
package com.mivorio.dev680484.app768131;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
  private static final String PHOTO_1 = "Gallery135337/gallery_0/photo_1.jpg";
  /**
   * The share URI is this prefix followed by the asset path, as the index share test asserts.
   */
  private static final String ASSET_URI = "content://com.mivorio.dev680484.app768131.provider.FileAssetProvider/";

  /** Long-presses the view and picks the context menu's item with that title. */
  private static MenuItem longPress(View view, int titleRes) {
    ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
    // The view's own context-menu callbacks fill the builder, as a real long press would.
    view.createContextMenu(menu);
    for (int i = 0; i < menu.size(); i++) {
      // Items are matched by their resolved title text, so a missing item ends in the
      // AssertionError below and never in a null item.
      if (menu.getItem(i).getTitle().toString().equals(view.getContext().getString(titleRes))) {
        return menu.getItem(i);
      }
    }
    throw new AssertionError("no menu item " + view.getContext().getString(titleRes));
  }

  private static byte[] read(InputStream in) throws IOException {
    // The try-with-resources closes the caller's stream, even when a read throws.
    try (InputStream stream = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // read returns -1 at the end, and a pass may fill only part of the buffer, so only the first
      // n bytes are written.
      for (int n; (n = stream.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }

  private static byte[] asset(String path) throws IOException {
    return read(RuntimeEnvironment.getApplication().getAssets().open(path));
  }

  private static Uri sharedStream(Intent chooser) {
    // The chooser carries the real send intent under EXTRA_INTENT, and the photo's URI is that
    // intent's EXTRA_STREAM.
    return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
  }

  private static Gallery135337 index() {
    // setup() runs the full lifecycle, so the RecyclerView has laid out cells and getChildAt(0) is
    // the first photo.
    return Robolectric.buildActivity(Gallery135337.class).setup().get();
  }

  @Test public void wallpaperFromTheIndexAsksPermissionThenExportsUnderNewNames() throws Exception {
    Gallery135337 index = index();
    View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
    index.onContextItemSelected(longPress(cell, R.string.photo_context_menu_wallpaper));
    // Without the write permission, the action first asks for it with request code 2; Robolectric
    // records the request as a started ACTION_REQUEST_PERMISSIONS activity.
    assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The grant is delivered with the same code 2, and this lets the pending export run.
    index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Samurai Wallpapers");
    // The exported file holds the bytes of photo_1, which shows that the first cell is that asset.
    assertArrayEquals(asset(PHOTO_1), read(new FileInputStream(new File(folder, "wallpaper.jpg"))));
    // After the export, a chooser wraps an ACTION_ATTACH_DATA intent that points at a media store
    // URI.
    Intent setAs = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    assertTrue(setAs.getData().toString().startsWith("content://media/"));

    // The permission is now granted, so the second export runs at once, and wallpaper.jpg already
    // exists, so the copy is named wallpaper1.jpg.
    index.onContextItemSelected(longPress(cell, R.string.photo_context_menu_wallpaper));
    assertTrue(new File(folder, "wallpaper1.jpg").exists());
  }

  @Test public void aWallpaperExportThatCannotBeWrittenIsReportedAndOffersNothing() throws Exception {
    // A plain file takes the export folder's name, so the copy cannot be written.
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    pictures.mkdirs();
    // createNewFile returns true only when nothing stood there, so the folder name is taken by a
    // plain file.
    assertTrue(new File(pictures, "Samurai Wallpapers").createNewFile());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Gallery135337 index = index();
    index.onContextItemSelected(longPress(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0),
        R.string.photo_context_menu_wallpaper));
    // The failed write starts no chooser and shows only the failure toast.
    assertNull(shadowOf(index).getNextStartedActivity());
    assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());

    Gallery135337_Content viewer = Robolectric.buildActivity(Gallery135337_Content.class).setup().get();
    shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
    assertNull(shadowOf(viewer).getNextStartedActivity());
    // The viewer's menu item hits the same unwritable folder, and a count of 2 shows that both
    // screens reported it.
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test public void successToastOnlyForAChangeTheScreenStarted() {
    Gallery135337 index = index();
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    // A wallpaper change that this screen did not start must show no toast.
    assertNull(ShadowToast.getTextOfLatestToast());

    // No app takes the set-as chooser and there is no picker: the photo is set directly.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    index.onContextItemSelected(longPress(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0),
        R.string.photo_context_menu_wallpaper));
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    // The same broadcast after the screen set the photo itself gives the success toast.
    assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
  }

  @Test public void shareFromTheIndexServesTheAssetThroughTheProvider() throws Exception {
    Gallery135337 index = index();
    View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
    index.onContextItemSelected(longPress(cell, R.string.photo_context_menu_share));
    Uri stream = sharedStream(shadowOf(index).getNextStartedActivity());
    // The index shares the asset in place through the asset provider, without copying it.
    assertEquals(ASSET_URI + PHOTO_1, stream.toString());

    ContentResolver resolver = index.getContentResolver();
    // Reading the URI through the resolver returns exactly the asset's bytes.
    assertArrayEquals(asset(PHOTO_1), read(resolver.openInputStream(stream)));
    try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
      cursor.moveToFirst();
      assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      // The query reports the last path segment as the display name and the asset's byte length as
      // the size.
      assertEquals(asset(PHOTO_1).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  @Test public void providerLeavesSizeOutAndReportsAMissingAsset() {
    Uri missing = Uri.parse(ASSET_URI + "Gallery135337/gallery_0/missing.jpg");
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
      cursor.moveToFirst();
      // For a missing asset the SIZE column is absent, so getColumnIndex gives -1, while the name
      // is still taken from the URI.
      assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
      assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
    }
    try {
      resolver.openInputStream(missing);
      fail();
    } catch (FileNotFoundException e) {
      // Opening the missing asset throws FileNotFoundException with "Unable to open " followed by
      // the URI.
      assertEquals("Unable to open " + missing, e.getMessage());
    }
  }

  @Test public void shareFromTheViewerSendsAFileProviderCopy() throws Exception {
    Gallery135337_Content viewer = Robolectric.buildActivity(Gallery135337_Content.class).setup().get();
    shadowOf(viewer).clickMenuItem(R.id.share);
    Uri stream = sharedStream(shadowOf(viewer).getNextStartedActivity());
    // The viewer shares through a different authority from the index's asset provider, and the
    // bytes read back still match photo_1.
    assertEquals("com.mivorio.dev680484.app768131.provider", stream.getAuthority());
    assertArrayEquals(asset(PHOTO_1), read(viewer.getContentResolver().openInputStream(stream)));

    // The long-press menu offers the same share.
    assertTrue(viewer.onContextItemSelected(longPress(viewer.pager, R.string.photo_context_menu_share)));
    assertEquals("com.mivorio.dev680484.app768131.provider", sharedStream(shadowOf(viewer).getNextStartedActivity()).getAuthority());
  }

  @Test public void aViewerShareThatCannotCopyStartsNothing() throws Exception {
    Gallery135337_Content viewer = Robolectric.buildActivity(Gallery135337_Content.class).setup().get();
    // A plain file takes the private files folder's place, so the copy to share cannot be written.
    File files = viewer.getFilesDir();
    // Deleting the files directory succeeds only while it is empty; a plain file then takes its
    // place, so the copy to share cannot be created.
    assertTrue(files.delete() && files.createNewFile());
    shadowOf(viewer).clickMenuItem(R.id.share);
    // When the copy fails, no share chooser is started.
    assertNull(shadowOf(viewer).getNextStartedActivity());
  }
}
