/*
 * Full-screen viewer that pages through photos bundled as assets and listed in a string-array
 * resource. Each page is a PhotoViewerFragment that shows the photo with its title and caption.
 * The pager adapter keeps weak references to live page fragments, so the caption toggle
 * (captionState) can reach every page still in memory, and page-change callbacks reapply it as
 * pages scroll in. The options and context menus offer set-as-wallpaper and share. Wallpaper first
 * passes a write-storage permission check, then either exports the asset to public Pictures
 * storage and offers it through a system "attach data" chooser, or streams it straight to
 * WallpaperManager. Share copies the asset into private files and hands a FileProvider URI to a
 * chooser.
 */
package com.mivorio.dev680484.app768131;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery135337_Content extends MivorioActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Page count and content come from three parallel string arrays (files, titles, captions)
     * indexed by position. fragmentCache lets the activity reach pages that are still alive
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are only cleared, never removed, so a key can map to a
         * reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                Object object) {
            super.destroyItem(container, position, object);
            // Clearing rather than removing means onOptionsItemSelected reads null for a destroyed
            // page and skips it.
            WeakReference<Fragment> reference = fragmentCache.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // Read on every call, so the count always equals the files array length; the titles
            // and captions arrays need at least that many entries for getItem to index them.
            return Gallery135337_Content.this.getResources().getStringArray(
                    R.array.Gallery135337_photo_files).length;
        }

        @Override
        public final Fragment getItem(int index) {
            String title;
            String caption;
            Resources resources = Gallery135337_Content.this.getResources();
            if (resources == null) {
                return null;
            }

            String[] files = resources
                    .getStringArray(R.array.Gallery135337_photo_files);
            String[] titles = resources
                    .getStringArray(R.array.Gallery135337_photo_titles);
            String[] captions = resources
                    .getStringArray(R.array.Gallery135337_photo_captions);

            if (files == null || titles == null || captions == null) {
                return null;
            } else {
                // Matching is purely by index: position 3 uses files[3], titles[3] and
                // captions[3].
                title = titles[index];
                caption = captions[index];
            }

            // The asset path has the same form getPhotoPath builds. The current captionState is
            // passed so a newly created page opens with the toggle the user last chose.
            return PhotoViewerFragment
                    .newInstance(
                            "Gallery135337/gallery_0/" + files[index],
                            title,
                            caption,
                            Gallery135337_Content.this.captionState,
                            Gallery135337_Content.this.adManager);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // For a position the fragment manager still holds, super returns that existing
            // fragment; otherwise it calls getItem. Either way the cache is pointed at the
            // returned instance, and applyCaptionState relies on this to look up a page.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                // Every page comes from getItem, which only creates PhotoViewerFragment instances,
                // so this cast matches.
                PhotoViewerFragment f = (PhotoViewerFragment) object;
                WeakReference<Fragment> reference = fragmentCache.get(position);
                if (reference != null) {
                    reference.clear();
                }
                // Replaces the old reference for this position after it was cleared, so each
                // position keeps at most one live entry.
                this.fragmentCache.put(position, new WeakReference<Fragment>(f));
            }
            return object;
        }
    }

    /**
     * Handles WALLPAPER_CHANGED broadcasts. The toast appears only when this activity set
     * wallpaperPending just before calling setStream, so wallpaper changes made elsewhere show
     * nothing. Resetting the flag limits the toast to one per set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so all instances of the activity share it; it is read only by isAdEnabled.
     */
    private static MivorioActivity.FeatureFlags featureFlags = new MivorioActivity.FeatureFlags();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in ensureStoragePermission, which is the code matched in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra.
     */
    private boolean startAtIndex = true;
    /**
     * Wallpaper actions are offered only when DeviceCheck.isRestricted() returns false.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true right before a direct setStream call, and false on failure or once the receiver has
     * shown its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility applied to every page. It is saved under "CaptionState" and restored in
     * onCreate and onRestoreInstanceState.
     */
    private boolean captionState;
    /**
     * Stays null until onCreate, so pages built before then would receive null.
     */
    private AdManager adManager;

    public Gallery135337_Content() {
        // Only a default; onCreate overwrites it from saved state or captionsEnabled.
        this.captionState = this.captionsEnabled;
        this.adManager = null;
    }

    private Uri exportPhoto(int index, boolean forWallpaper) {
        String sourcePath = getPhotoPath(index);
        Uri fileUri = null;
        File targetFile = null;
        if (sourcePath != "") {
            Uri sourceFileUri = Uri.parse(sourcePath);
            if (sourceFileUri != null) {
                String sourceFileName = sourceFileUri.getLastPathSegment();
                // Takes the extension from the last dot, so "shot.png" gives ".png".
                String fileExt = sourceFileName.substring(sourceFileName
                        .lastIndexOf("."));
                String fileName = "image";
                if (forWallpaper) {
                    if (sourceFileName == null || "".equals(sourceFileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        fileExt = sourceFileName
                                .substring(sourceFileName.lastIndexOf("."));
                    }
                } else if (sourceFileName == null || "".equals(sourceFileName)) {
                    fileName = "image";
                    fileExt = ".jpg";
                } else {
                    fileName = sourceFileName;
                }

                File targetDir;
                // From API 8 the platform call returns the public Pictures directory. Earlier
                // versions build the same Pictures/<folder> path by hand under the external
                // storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Samurai Wallpapers");
                } else {
                    targetDir = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Samurai Wallpapers");
                }
                if (!targetDir.exists()) {
                    // Creates the folder and any missing parents on the first export.
                    targetDir.mkdirs();
                }
                String uniqueFileName = targetDir.getAbsolutePath();
                if (uniqueFileName != null) {
                    uniqueFileName = uniqueFileName(uniqueFileName, fileName,
                            fileExt);
                }
                if (uniqueFileName != null) {
                    fileUri = Uri.parse(uniqueFileName);
                    if (fileUri != null) {
                        targetFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (targetFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; otherwise
                        // it throws, and the error is handled below.
                        copyAssetToFile(
                                getResources().getAssets()
                                        .openFd(sourcePath),
                                targetFile);
                        // Asks the media scanner to index the new file so it shows up in the
                        // device's image collections.
                        sendBroadcast(new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so findOrInsertMediaUri finds no file and
                        // nothing is offered as the wallpaper; the failure is shown instead.
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Returns the content URI of the MediaStore image row whose _data column equals the file's
     * absolute path; for row id 42 that is EXTERNAL_CONTENT_URI with "42" appended. If no row
     * exists but the file does, it inserts a row holding only that path and returns the new URI.
     * If the file is missing it returns null. The cursor is closed on every path through the
     * finally block.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor c = context
                .getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, "_data=? ",
                        new String[]{filePath}, null);
        try {
            if (c != null && c.moveToFirst()) {
                // Only the first matching row is used when several rows share the path.
                int id = c.getInt(c.getColumnIndex("_id"));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFileName(String baseDir, String fileName,
            String extension) {
        String name = fileName + extension;
        File file = new File(baseDir, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = fileName + i + extension;
            file = new File(baseDir, name);
        }
        return "file://" + baseDir + File.separator + name;
    }

    /**
     * Pushes the caption toggle to one page. Indexes outside 0..count-1 are ignored, such as
     * position + 1 from onPageScrolled while on the last page. instantiateItem fetches the page's
     * fragment, creating it if the adapter no longer holds one.
     */
    private void applyCaptionState(int index, boolean captionState,
            boolean animate) {
        if (index >= 0 && index < this.adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter
                    .instantiateItem(this.pager, index);
            if (fragment != null) {
                fragment.setCaptionState(captionState, animate);
            }
        }
    }

    /**
     * Streams the asset into the file through an 8 KB buffer, overwriting any existing content. If
     * an exception occurs, the finally block closes whatever was opened and the exception is
     * rethrown. On success both streams are closed after the try, and closing the buffered output
     * flushes its last bytes to the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd,
            File file) throws IOException {
        InputStream bin = null;
        OutputStream bout = null;
        boolean copied = false;
        try {
            byte[] buffer = new byte[8192];
            bin = new BufferedInputStream(assetFd.createInputStream());
            bout = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int size = bin.read(buffer);
                // read returns -1 only at end of stream, so every positive count is written.
                if (size == -1) {
                    break;
                }
                bout.write(buffer, 0, size);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // On failure, close whatever was opened before rethrowing.
            if (!copied) {
                try {
                    if (bin != null) {
                        bin.close();
                    }
                    if (bout != null) {
                        bout.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        // Reached only after a complete copy, when both streams are open.
        try {
            bin.close();
            bout.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void showPermissionRationale(String rationale,
            DialogInterface.OnClickListener buttonClickListener) {
        // Both buttons share one listener, which tells them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, buttonClickListener)
                .setNegativeButton(android.R.string.cancel, buttonClickListener).create().show();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While a drag is in progress, both the left page (position) and the one sliding in (position
     * + 1) get the current toggle without animation, so the incoming page already matches.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, this.captionState, false);
        applyCaptionState(position + 1, this.captionState, false);
    }

    @Override
    protected final boolean isDetailPage() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.dragState = null;
        // Reapplies the toggle to the page that has just settled, again without animation.
        applyCaptionState(position, this.captionState, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getSectionName() {
        return "Photo";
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
    protected final void initLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Maps each unpinned detail theme to its pinned counterpart, with or without a background
     * image. Any other theme passes through unchanged.
     */
    @Override
    protected final int getThemeResource() {
        int overrideTheme = super.getThemeResource();
        if (overrideTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (overrideTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return overrideTheme;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.showBanner(
                this,
                this.findViewById(R.id.contentAdLayout),
                AdConfig.AdUnitIds.BANNER);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Items are told apart by the group ids given in onCreateContextMenu: 1 is wallpaper and 3 is
     * share. Group 2 is consumed without doing anything. Each action applies to the page currently
     * shown.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selected = pager.getCurrentItem();
        if (selected != -1) {
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Goes through the permission gate, which then calls setWallpaperFromAsset for
                    // the current page.
                    ensureStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = createShareChooser(selected);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyTheme();
        // A recreated activity takes the saved toggle, defaulting to true when the key is absent;
        // a fresh start uses captionsEnabled.
        if (savedInstanceState != null) {
            this.captionState = savedInstanceState.getBoolean("CaptionState",
                    true);
        } else {
            this.captionState = this.captionsEnabled;
        }
        this.adManager = AdManager.getInstance(this);
        IntentFilter filter = new IntentFilter(
                "android.intent.action.WALLPAPER_CHANGED");
        // Paired with unregisterReceiver in onDestroy, so the receiver stays registered for the
        // activity's whole lifetime.
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // A 16 dp margin, which is 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f,
                getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        // The activity itself receives page scroll and selection callbacks, which keep captions in
        // sync.
        this.pager.setOnPageChangeListener(this);
        // A long press on the pager opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.pager);
        if (this.startAtIndex) {
            // Without extras or with -1, the pager stays on page 0. Passing false jumps to the
            // page without a scroll animation.
            Bundle extras = getIntent().getExtras();
            int indexPosition = -1;
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            if (indexPosition != -1) {
                this.pager.setCurrentItem(indexPosition, false);
            }
        }
        AdHelper.showBanner(
                this,
                this.findViewById(R.id.contentAdLayout),
                AdConfig.AdUnitIds.BANNER);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // These group ids must match the cases in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The captions and wallpaper items come from the XML menu and are removed when their
        // feature is off. The share item is added in code instead.
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        MenuItem item;
        if (this.shareEnabled) {
            item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Share always sits on the action bar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.captions:
            // The flipped toggle is animated on the current page, then set without animation on
            // every other page still cached.
            this.captionState = !this.captionState;
            int current = this.pager.getCurrentItem();
            applyCaptionState(current, this.captionState, true);
            for (int i = 0; i < this.adapter.getCount(); i++) {
                // Only pages that are still cached get updated here.
                Fragment fragment = null;
                WeakReference<Fragment> reference = this.adapter.fragmentCache.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                // Casting null gives null, so a cleared or missing reference falls through to the
                // null check. The test i != current skips the page that was just animated.
                PhotoViewerFragment page = (PhotoViewerFragment) fragment;
                if (i != current && page != null) {
                    page.setCaptionState(this.captionState, false);
                }
            }
            return true;
        case R.id.set_as_wallpaper:
            ensureStoragePermission();
            return true;
        case R.id.share:
            Intent shareChooser = createShareChooser(pager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the one ensureStoragePermission uses. Once permission is granted, the wallpaper
     * flow resumes with the page that is current when the result arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 2:
            // An empty result means the request was cancelled.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            setWallpaperFromAsset(this.pager.getCurrentItem());
            return;
        default:
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
            return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate.
            this.captionState = savedInstanceState.getBoolean("CaptionState",
                    true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // This key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionState);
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

    /**
     * Copies the asset into the app's private files directory as a "<millis><ext>" file and shares
     * it through the FileProvider. Any failure is reported in a toast and returns null.
     */
    private Intent buildShareIntent(int index) {
        if (this.shareEnabled) {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("image/*");
            String sourcePath = getPhotoPath(index);
            if (sourcePath != "") {
                String fileExtension = sourcePath.substring(sourcePath
                        .lastIndexOf("."));
                // Each share writes a new file under a name taken from the current time in
                // milliseconds.
                String tempFileName = System.currentTimeMillis()
                        + fileExtension;
                File currentFile = new File(getFilesDir(), tempFileName);
                try {
                    InputStream in = getAssets().open(sourcePath);
                    byte[] buffer = new byte[1024];
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(currentFile);
                        while (true) {
                            int bytesRead = in.read(buffer, 0, buffer.length);
                            // The loop ends on -1 at end of stream, and also if a read returns 0.
                            if (bytesRead <= 0) {
                                break;
                            }
                            out.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        // Both streams are closed whether or not the copy failed.
                        if (out != null) {
                            out.close();
                        }
                        in.close();
                    }
                    // Lets the receiving app read the provider URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus ".provider". It has to match the
                    // FileProvider this app declares, and the files directory has to be among the
                    // paths that provider exposes.
                    Uri fileUri = FileProviderWrapper.getUriForFile(
                            this.getApplicationContext(), this.getPackageName()
                                    + ".provider", currentFile);
                    share.putExtra("android.intent.extra.STREAM", fileUri);
                    return share;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using. It returns null when sharing is
     * off or the copy failed.
     */
    private Intent createShareChooser(int i) {
        if (this.shareEnabled) {
            Intent share = buildShareIntent(i);
            if (share != null) {
                return Intent.createChooser(share,
                        getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * For an index outside the files array, or an empty entry, it returns an empty path, which
     * every caller tests before use. Otherwise it prefixes the gallery asset folder, so files[0] =
     * "a.jpg" gives "Gallery135337/gallery_0/a.jpg".
     */
    private String getPhotoPath(int i) {
        String[] files = getResources().getStringArray(
                R.array.Gallery135337_photo_files);
        return (i < 0 || i >= files.length || files[i] == "") ? "" : "Gallery135337/gallery_0/"
                + files[i];
    }

    private void setWallpaperFromAsset(int i) {
        String path;
        if (this.wallpaperEnabled) {
            // From API 9 on, or when the chooser is forced, the system's set-as chooser is
            // used instead of setting the stream here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport
                    .forceChooser()) {
                setAsWallpaperViaIntent(i);
                return;
            }
            path = getPhotoPath(i);
            if (path != "") {
                try {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows shows
                    // the success toast. On an IOException it is reset and a failure toast is
                    // shown instead.
                    this.wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets().open(
                            path);
                    try {
                        WallpaperManager.getInstance(this).setStream(imageStream);
                    } finally {
                        imageStream.close();
                    }
                } catch (IOException e2) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    /**
     * Exports the asset to public storage, gets a MediaStore content URI for the copy and offers
     * it through an ATTACH_DATA chooser with read and write grants. If no activity can handle the
     * chooser, the WallpaperSupport fallback opens when it has one. Otherwise the asset is
     * streamed to WallpaperManager directly, as setWallpaperFromAsset does.
     */
    private void setAsWallpaperViaIntent(int index) {
        if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                Uri contentUri = findOrInsertMediaUri(this, new File(
                        exportPhoto(index, this.wallpaperEnabled).getPath()));
                // Null when the exported file is missing, for example after a failed copy was
                // deleted; then nothing is offered.
                if (contentUri != null) {
                    Intent setAs = new Intent("android.intent.action.ATTACH_DATA");
                    setAs.setDataAndType(contentUri, "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(setAs,
                            getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openFallback(this);
                            return;
                        }
                        // No app handles the chooser: set the wallpaper directly.
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream imageStream = getResources().getAssets()
                                            .open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(
                                                imageStream);
                                    } finally {
                                        imageStream.close();
                                    }
                                    return;
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException e3) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The gate for both wallpaper paths. With WRITE_EXTERNAL_STORAGE already granted, it goes
     * straight to setWallpaperFromAsset for the current page. Otherwise it first shows the
     * rationale dialog when the system asks for one, or requests the permission directly. The
     * result returns through onRequestPermissionsResult under code 2.
     */
    private void ensureStoragePermission() {
        boolean hasPermission = true;
        this.permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        if (hasPermission) {
            setWallpaperFromAsset(this.pager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showPermissionRationale(
                    getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Any button but the positive one dismisses without requesting.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(
                                        Gallery135337_Content.this,
                                        new String[]{
                                                "android.permission.WRITE_EXTERNAL_STORAGE"},
                                        Gallery135337_Content.this.permissionRequestCode);
                            }
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    this.permissionRequestCode);
        }
    }
}
