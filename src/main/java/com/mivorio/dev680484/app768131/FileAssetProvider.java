/*
 * Content provider that serves files from the app's assets; the URI path without its leading slash
 * is the asset name. Both asset-file open methods call AssetManager.openFd and turn an IOException
 * into FileNotFoundException with a localized message. query returns a one-row metadata cursor
 * with a fixed JPEG MIME type. Write operations do nothing and return 0 or null, and openFile
 * returns null, so reads rely on the asset-file methods.
 */
package com.mivorio.dev680484.app768131;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  /**
   * Set in onCreate; each method that reads it relies on onCreate having run first.
   */
  private AssetManager assets;

  private static String unableToOpenMessage(Uri uri) {
    // Formats the string resource with the URI as its argument, using the application instance
    // instead of the provider's context.
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public String getType(Uri uri) {
    // Every URI reports JPEG, whatever its extension.
    return "image/jpeg";
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public boolean onCreate() {
    assets = getContext().getAssets();
    return true;
  }

  @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // Example: a path of /img/a.jpg opens the asset img/a.jpg. openFd fails for assets stored
    // compressed in the package.
    String path = uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
    try {
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
    try {
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Stays 0 when the asset cannot be opened or is empty; in that case the SIZE column is left
    // out of the cursor.
    long size = 0;
    String path = uri.getPath().substring(1);
    if (path != null) {
      try {
        AssetFileDescriptor fd = assets.openFd(path);
        if (fd != null) {
          size = fd.getLength();
          try {
            // The descriptor is opened only to read its length, so it is closed straight away.
            fd.close();
          } catch (IOException e) {
            // just ignore
          }
        }
      } catch (IOException e) {
      }
    }

    MatrixCursor cursor;
    if (size == 0) {
      // The DATA column holds the last path segment, not a filesystem path.
      cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
      cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    } else {
      cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
      cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
    }
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
