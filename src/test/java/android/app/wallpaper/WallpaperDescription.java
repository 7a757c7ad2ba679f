// Test host only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
// signatures, and SDK 35's android-all lacks it, so WallpaperManager could not even load. The
// shadow only calls into it from Android 16 methods, which nothing here uses.
package android.app.wallpaper;

/**
 * No members are needed; the shadow's signatures only have to resolve the class.
 */
public final class WallpaperDescription {
}
