/*
 * Robolectric tests of the sticker picker: a tap returns that sticker's drawable id as "res" with
 * RESULT_OK and finishes, the ad banner is hidden when there is no active network, and Up closes
 * the picker.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    @Test
    public void tapReturnsTheStickerDrawable() {
        StickerSelectorListActivity picker = Robolectric.buildActivity(StickerSelectorListActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gv);
        // The grid offers 31 stickers.
        assertEquals(31, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ad_view).getVisibility());

        // Position 12 is the thirteenth sticker, returned as R.drawable.s13.
        grid.performItemClick(null, 12, 12);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.s13, shadowOf(picker).getResultIntent().getIntExtra("res", 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void offlineHidesTheBannerAndHomeCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, so the banner must be GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StickerSelectorListActivity picker = Robolectric.buildActivity(StickerSelectorListActivity.class).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.ad_view).getVisibility());

        assertTrue(picker.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(picker.isFinishing());
    }
}
