/*
 * Shows the photos bundled as app assets in a thumbnail grid, opens a detail screen when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or to share it. The grid
 * reads names from the photo_index string array, while export, share and wallpaper resolve a
 * position through the photo_files array; both build paths under "Gallery135337/gallery_0/".
 * Setting a wallpaper first checks external-storage write permission and keeps the chosen position
 * in pendingMenuPosition so onRequestPermissionsResult can finish the job. The asset is then
 * either copied to public Pictures storage and offered through an ACTION_ATTACH_DATA chooser with
 * a MediaStore URI, or streamed straight to WallpaperManager. wallpaperPending links a direct set
 * to WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev680484.app768131;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery135337 extends MivorioActivity implements PhotoClickListener{
	/**
	 * Computed once when the class loads and shared by every instance and by the static
	 * PhotoViewHolder; it gates the wallpaper menu item and every wallpaper path.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	private static boolean shareEnabled = true;
	private static final String IMAGE_MIME_TYPE = "image/*";
	/**
	 * Read only by isAdEnabled.
	 */
	private static MivorioActivity.FeatureFlags featureFlags = new MivorioActivity.FeatureFlags();

	

    /**
     * Stays -1 until onCreate fills it from MenuActions.getSelectedIndex.
     */
    int selectedIndex = -1;
	private int startAtIndex = -1;
	/**
	 * True from just before a direct WallpaperManager.setStream call until the next
	 * wallpaper-changed broadcast, or until the set fails with an IOException.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set to 2 before a permission request so onRequestPermissionsResult can route the answer to
	 * its case 2.
	 */
	int permissionRequestCode;
	/**
	 * Holds the context-menu position across the asynchronous permission dialog, because the grant
	 * result arrives in a separate callback.
	 */
	private int pendingMenuPosition;
	
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Both values are derived from the display size in onCreate; itemSize becomes the square
	 * thumbnail edge passed to the adapter.
	 */
	private int itemSize = 0;
	private int spanCount = 0;

    /**
     * 1 selects a spaced grid; 0 and every other value fall back to a vertical list.
     */
    private int layoutType = 1;

    private Uri exportPhoto(int position, boolean forWallpaper) {
		String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri sourceFileUri = Uri.parse(assetPath);
            if (sourceFileUri != null) {
                File exportedFile = null;
                String extension;
                String basename;
                final String originalFilename = sourceFileUri.getLastPathSegment();
                // lastIndexOf(".") keeps the dot and only the final suffix, so "a.b.png" yields
                // ".png".
                String originalExt = originalFilename.substring(originalFilename.lastIndexOf("."));

                if (forWallpaper) {
                    basename = "wallpaper";
                    if (originalFilename == null || "".equals(originalFilename)) {
                        extension = ".jpg";
                    } else {
                        extension = originalFilename.substring(originalFilename.lastIndexOf("."));
                    }
                } else {
                    extension = ".jpg";
                    basename = "image";
					if (originalFilename != null && !"".equals(originalFilename)) {
						basename = originalFilename;
                        extension = originalExt;
                    }
                }

                File dir = null;
                // From FROYO on, the platform call gives the public Pictures folder; older builds
                // assemble the same path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Samurai Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Samurai Wallpapers");
                }
                // mkdirs also creates any missing parent folders on the first export.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Uri outputUri = null;
                String exportFileName = null;
                String strPath = dir.getAbsolutePath();
				if (strPath != null) {
					exportFileName = uniqueFileName(strPath, basename, extension);
                }

				if (exportFileName != null) {
					outputUri = Uri.parse(exportFileName);
                    if (outputUri != null) {
						String savedName = outputUri.getPath();
                        exportedFile = new File(savedName);
                    }
                }
                if (exportedFile != null) {
                    try {
                        AssetManager assets = getResources().getAssets();

                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws FileNotFoundException, which lands in the catch
                        // below.
                        AssetFileDescriptor fd = assets.openFd(assetPath);
                        copyAssetToFile(fd, exportedFile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // A partial copy is removed and the failure shown, so it is never offered
                        // as the wallpaper.
                        exportedFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
				return outputUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content URI. If no row exists and the file is on disk, it inserts a row holding
	 * only DATA. Otherwise it returns null. The cursor is closed in every case.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { filePath }, null);

		Uri contentUri = null;

		// if contentUri already exists, return it
		if (cursor != null && cursor.moveToFirst()) {
			// For example, an _ID of 42 gives EXTERNAL_CONTENT_URI followed by "/42".
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		// else add it to the media store and return the new contentUri
		else {
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return contentUri;
	}

	private static String uniqueFileName(String directory, String baseName, String extension) {
		String fileName = baseName + extension;
		File file = new File(directory, fileName);
		int i = 0;
		while (file.exists()) {
			fileName = baseName + (++i) + extension;
			file = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Streams the asset into output in 8 KiB chunks. Every IOException is logged and rethrown so
	 * exportPhoto's catch deletes the file and shows the failure. Both streams are closed in
	 * finally, input before output.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File output) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			int len;

			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(output));

			// read returns -1 at end of stream and may fill less than the buffer, so only len
			// bytes are written each pass.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Requires 0 <= photoIndex < length of the photo_files array, or the lookup throws
	 * ArrayIndexOutOfBoundsException; the result is the asset-relative path or "".
	 */
	private String getPhotoPath(int photoIndex) {
            Resources res = getResources();
        String[] filesArray = res.getStringArray(R.array.Gallery135337_photo_files);
        if (filesArray[photoIndex] != "") {
            return "Gallery135337/gallery_0/" + filesArray[photoIndex];
        }
        return "";
	}

	/**
	 * Does nothing unless wallpaperEnabled. On GINGERBREAD and later, or when
	 * WallpaperSupport.forceChooser() is true, it goes through the export-and-chooser path;
	 * otherwise it streams the asset directly into WallpaperManager.
	 */
	private void setWallpaperFromAsset(int photoIndex) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.forceChooser()) {
				setAsWallpaperViaIntent(photoIndex);
			} else {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // finds it set and WallpaperReceiver shows the success toast.
                        wallpaperPending = true;
                        AssetManager assets = getResources().getAssets();
                        InputStream in = assets.open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            // Closing in finally releases the asset stream whether setStream
                            // succeeds or throws.
                            in.close();
                        }
						return;
					} catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
	}

	/**
	 * Exports the asset, obtains a MediaStore content URI for the copy, and offers it through an
	 * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. forWallpaper is passed
	 * wallpaperEnabled, which is true inside this guard.
	 */
	private void setAsWallpaperViaIntent(int photoIndex) {
		if (wallpaperEnabled) {
            String assetPath = getPhotoPath(photoIndex);
            if (assetPath != "") {
                Uri exportedUri = exportPhoto(photoIndex, wallpaperEnabled);
                File savedFile = new File(exportedUri.getPath());
                Uri mediaUri = findOrInsertMediaUri(this, savedFile);
				if (mediaUri != null) {
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(mediaUri, IMAGE_MIME_TYPE);
					setAsIntent.putExtra("mimeType", IMAGE_MIME_TYPE);
					// The grant flags let the receiving app open the MediaStore URI without
					// holding storage permission itself.
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException actNotFound) {
						// Reached only when no activity can take the chooser: a WallpaperSupport
						// fallback is preferred, otherwise the asset is set directly exactly as in
						// setWallpaperFromAsset.
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.openFallback(this);
						} else {
							try {
                                if (assetPath != "") {
									try {
										wallpaperPending = true;
										AssetManager assets = getResources().getAssets();
                                        InputStream in = assets.open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
										return;
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										return;
									}
								}
							} catch (NullPointerException ex) {
							}

						}
					}
				}

			}
		}

	}

	/**
	 * Binds one square thumbnail per entry of the photo_index array, and the item count is that
	 * array's length. Being static, it reaches resources and the click listener only through what
	 * the constructor receives.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ThumbnailLoader thumbnailLoader = null;
        int photoIndexRes = R.array.Gallery135337_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int itemSize;
		private PhotoClickListener listener;

		/**
		 * Forces each thumbnail to itemSize by itemSize, forwards taps to the listener, and
		 * attaches the context menu only when wallpaper or share is enabled.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) {

				if (clickListener != null) {
					int adapterPosition = getAdapterPosition();
					clickListener.onPhotoClick(adapterPosition);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int adapterPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The arguments are group, item id, order and title: group 1 marks wallpaper
					// and group 3 marks share, and the item id carries the adapter position that
					// onContextItemSelected reads back.
					menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context context, int itemSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            thumbnailLoader = ThumbnailLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexRes);
            this.itemSize = itemSize;
			this.listener = listener;
        }

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, itemSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null) {
                if (vh.thumbnail != null) {
                    String photoFile = photoFiles[position];
                    // The same key serves as the loader's cache key and as the view's tag. The tag
                    // is cleared only when a drawable comes back at once; otherwise it stays on
                    // the view that the task was given.
                    String assetKey = "Gallery135337/gallery_0/" + photoFile;
                    ImageLoadTask task = new ImageLoadTask(vh.thumbnail, assetKey);
                    vh.thumbnail.setTag(assetKey);
					BitmapDrawable drawable = thumbnailLoader.getThumbnail(assetKey, task);
                    if (drawable != null) {
						vh.thumbnail.setImageDrawable(drawable);
                        vh.thumbnail.setTag(null);
                    }
                }
            }
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
	}

	@Override
	public final void onPhotoClick(int index) {
        try {
			Class activityToOpen = Class.forName("com.mivorio.dev680484.app768131.Gallery135337_Content");
			Intent detailIntent = new Intent(this, activityToOpen);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", index);
			ContentLauncher.launch(this, detailIntent);
        } catch (ClassNotFoundException e) {
        }
	}

	@Override
	protected final boolean isDetailPage() {
		return false;
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getSectionName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery135337_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		return featureFlags.isEnabled(this, "none");
	}

	@Override
	protected final void setActivityContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id holds the adapter position stored by PhotoViewHolder.onCreateContextMenu.
		int position = item.getItemId();
		// getAdapterPosition gives RecyclerView.NO_POSITION when the holder was not bound as the
		// menu opened. Such items go to the default handling, not to a photo action.
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		// Group 3 is share, group 1 is wallpaper and group 2 is consumed with no action; any other
		// group goes to the default handling.
		switch (item.getGroupId()) {
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = shareEnabled ? shareAsset(position) : null;
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}
			case 1: {
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingMenuPosition = position;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {

						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							// Explain to the user why we need to write to external storage
							DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancel, or any button other than OK, closes the dialog
									// without requesting permission, so no wallpaper is set.
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery135337.this,
												new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};

							String message = getString(R.string.file_save_permission_request);
							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, dialogListener)
									.setNegativeButton(android.R.string.cancel, dialogListener)
									.create()
									.show();

						} else {

							// No explanation needed, we can request the permission.

							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					} else {
						// Permission is already held, so the wallpaper is set at once from the
						// stored position.
						setWallpaperFromAsset(pendingMenuPosition);
					}
				}
				return true;
			}
            case 2: {
				return true;
			}
			default:
				return super.onContextItemSelected(item);
		}
	}

    /**
     * Builds an ACTION_SEND chooser whose EXTRA_STREAM is a content URI made of the provider
     * authority and the asset path. It returns null when sharing is off or the path is empty, and
     * onContextItemSelected then starts nothing.
     */
    private Intent shareAsset(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String sharePhotoPath = getPhotoPath(position);
            if (sharePhotoPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app768131.provider.FileAssetProvider/" + sharePhotoPath));
                String title = getString(R.string.share_using);
                return Intent.createChooser(shareIntent, title);
            }
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy so the receiver lives exactly as long as the
		// activity.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		if (selectedIndex == -1) {
			selectedIndex = MenuActions.getSelectedIndex(this);
		}
        setupActivityLayout();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            // The span is rounded up so no column is wider than a third of the shorter side, and
            // then itemSize is recomputed to fill the width. For a 1000x2000 display, itemSize is
            // min(333, 666) = 333, 1000/333 = 3 < 3.003 gives 4 columns, and itemSize becomes 250.
            itemSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            spanCount = d.getWidth() / itemSize;
            if (spanCount < d.getWidth() / (double) itemSize) {
                spanCount++;
            }
			itemSize = d.getWidth() / spanCount;
            // The list's size does not depend on its contents, so adapter changes skip a full
            // relayout of the RecyclerView.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager lm;
            switch (layoutType) {
                case 1: {
                    lm = new GridLayoutManager(this, spanCount);
                    break;
                }
                case 0: {
                    lm = new LinearLayoutManager(this);
                    break;
                }
                case 2:
                default: {
                    lm = new LinearLayoutManager(this);
                    break;
                }
            }
            layoutManager = lm;
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }
        AdHelper.showBanner(this, findViewById(R.id.contentAdLayout));
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, the receiver registered in onCreate would leak with the destroyed
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.showBanner(this, findViewById(R.id.contentAdLayout));
    }

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {

				// grantResults may be empty when the request is interrupted, so the length is
				// checked before reading the first entry.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaperFromAsset(pendingMenuPosition);
				}
				break;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Being an inner class, it reads and clears the activity's wallpaperPending. A wallpaper
	 * change made while nothing is pending produces no toast, and each pending set produces at
	 * most one.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public void onResume() {
        super.onResume();
    }}
