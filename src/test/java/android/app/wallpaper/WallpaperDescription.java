package android.app.wallpaper;

/**
 * Host shim for the tests: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in
 * a method signature, which SDK 35 lacks, so the shadow cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
