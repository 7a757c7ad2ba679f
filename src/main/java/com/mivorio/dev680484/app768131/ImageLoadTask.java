package com.mivorio.dev680484.app768131;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset into a small thumbnail off the main thread and caches it. The view gets it only
 * while its tag still holds this task's key, so a recycled view keeps the photo it shows now.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
  private static final int THUMBNAIL_SIZE = 256;

  /**
   * This is weak, so a pending task does not keep a closed screen's view alive.
   */
  private final WeakReference<ImageView> viewRef;
  private final String key;
  private final Resources resources;
  private final ThumbnailLoader loader;

  public ImageLoadTask(ImageView view, String key) {
    this.viewRef = new WeakReference<>(view);
    this.key = key;
    // The resources and the loader are taken here, on the caller's thread, so the background work
    // never touches the view.
    this.resources = view.getResources();
    this.loader = ThumbnailLoader.getInstance(view.getContext());
  }

  @Override protected BitmapDrawable doInBackground(Void... params) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // This is the bounds pass: it fills only outWidth and outHeight and allocates no bitmap.
      decode(options);
      // Halves the size until the longer side is within THUMBNAIL_SIZE.
      options.inSampleSize = 1;
      // For example, 1000x800 gives 1000/1 = 1000, then 1000/2 = 500, then 1000/4 = 250, so
      // inSampleSize ends at 4.
      while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > THUMBNAIL_SIZE) {
        options.inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      Bitmap bitmap = decode(options);
      if (bitmap == null) {
        return null;
      }
      BitmapDrawable thumbnail = new BitmapDrawable(resources, bitmap);
      // The thumbnail is cached before it is returned, so the next bind for this key finds it even
      // if this view has moved on.
      loader.put(key, thumbnail);
      return thumbnail;
    } catch (IOException e) {
      // A missing or unreadable asset leaves the view as it is.
      return null;
    }
  }

  private Bitmap decode(BitmapFactory.Options options) throws IOException {
    // Each pass opens its own stream, because the bounds pass has already read the first one.
    InputStream in = resources.getAssets().open(key);
    try {
      return BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
  }

  @Override protected void onPostExecute(BitmapDrawable thumbnail) {
    ImageView view = viewRef.get();
    // The tag check drops the result when the view has since been bound to another key.
    if (thumbnail != null && view != null && key.equals(view.getTag())) {
      view.setImageDrawable(thumbnail);
      view.setTag(null);
    }
  }
}
