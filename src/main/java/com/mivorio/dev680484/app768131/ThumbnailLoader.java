package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's one thumbnail cache, keyed by asset path. */
public final class ThumbnailLoader {
  /**
   * sizeOf is not overridden, so this counts entries: up to 64 thumbnails.
   */
  private static final int CACHE_SIZE = 64;

  private static ThumbnailLoader instance;

  private final LruCache<String, BitmapDrawable> cache = new LruCache<>(CACHE_SIZE);

  private ThumbnailLoader() {
  }

  /**
   * The context is not used. synchronized stops two threads from each creating a cache.
   */
  public static synchronized ThumbnailLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ThumbnailLoader();
    }
    return instance;
  }

  /** The cached thumbnail, or null after starting the task that loads it. */
  public BitmapDrawable getThumbnail(String assetKey, ImageLoadTask task) {
    BitmapDrawable cached = cache.get(assetKey);
    if (cached == null) {
      // The thread pool is used instead of the serial default, so several thumbnails decode at
      // once.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    return cached;
  }

  void put(String assetKey, BitmapDrawable thumbnail) {
    // This is called from the task's background thread; LruCache synchronizes its own access.
    cache.put(assetKey, thumbnail);
  }
}
