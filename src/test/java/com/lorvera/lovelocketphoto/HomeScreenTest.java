/*
 * Robolectric tests of the home activity, Start_Activity_Second: that it is the launch target, its
 * three app lists and their store links, the rate and share controls and menu, the way out to
 * Exit_Activity, and its runtime permission request. Each test builds a fresh activity through
 * home() and reads the intents it starts, oldest first, through nextStarted(). Once
 * checkActivities(true) is set, a start whose intent no activity resolves fails, and the home
 * screen is expected to show its toast instead.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * One Application for the whole test; its shadow keeps the queue of started activities that
     * nextStarted() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Start_Activity_Second home() {
        return Robolectric.buildActivity(Start_Activity_Second.class).setup().get();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, or null when none is left,
        // so each call sees the next start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherShowsThreeAppListsWhoseItemsOpenTheirStorePage() {
        // The package manager's launch intent, so the check below proves the manifest makes the
        // home screen the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Start_Activity_Second.class.getName(), launch.getComponent().getClassName());
        Start_Activity_Second home = Robolectric.buildActivity(Start_Activity_Second.class, launch).setup().get();

        TextView title = home.findViewById(R.id.toolbar_title);
        // The legacy typeface shadow records the asset path given when the font was created, so
        // the family name ends with the configured font file.
        ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith(AppConfig.defaultFontFile));
        int[] listIds = {R.id.EditPhotorecycler_view, R.id.Videorecycler_view, R.id.Enterainmentrecycler_view};
        int[] sizes = new int[3];
        for (int i = 0; i < 3; i++) {
            sizes[i] = ((RecyclerView) home.findViewById(listIds[i])).getAdapter().getItemCount();
        }
        // Counts in list order: photo-edit apps 21, video apps 7, entertainment apps 7.
        assertArrayEquals(new int[]{21, 7, 7}, sizes);

        RecyclerView videos = home.findViewById(R.id.Videorecycler_view);
        // findViewHolderForAdapterPosition gives only holders already laid out, so items 0 and 1
        // must be on screen after setup().
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConfig.getVideoApps().get(1).getUrl(), store.getDataString());

        // From here no activity resolves the market intent, so tapping item 0 must give the toast;
        // its text, leading space included, must match exactly.
        shadowOf(app).checkActivities(true);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareAndMenuOpenStoreShareAndDeveloperPages() {
        Start_Activity_Second home = home();
        home.findViewById(R.id.BtnRateUs).performClick();
        assertEquals(AppConfig.appStoreUrl, nextStarted().getDataString());
        home.findViewById(R.id.BtnShareApp).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the message and the store URL joined with no separator.
        assertEquals(AppConfig.shareMessage + AppConfig.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        // Menu items are fed straight to onOptionsItemSelected as RoboMenuItems, with no menu
        // inflated.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(AppConfig.developerUrl, nextStarted().getDataString());
        shadowOf(app).checkActivities(true);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeOpenExitScreenAndFinish() {
        Start_Activity_Second home = home();
        // Back does not simply close: it starts Exit_Activity and finishes the home screen.
        home.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        home = home();
        // Up (android.R.id.home) must report the item handled and lead to the same exit screen.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Exit_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void asksCameraAndStorageWhileEitherIsDenied() {
        // With nothing granted, all three permissions are asked for in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home()).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting only the camera still asks for all three, not just the missing ones.
        assertEquals(3, shadowOf(home()).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With camera and write storage granted, nothing is asked, even though read storage was
        // never granted.
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }
}
