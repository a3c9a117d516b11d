/*
 * Reaches the gallery through the home screen's button, then checks the grid's cell count before
 * and after two saves from the edit screen. It also checks that back restarts home with CLEAR_TOP
 * and finishes the gallery.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Opens my gallery from the home screen's button. */
    private Gridview_Folder_Activity openGallery() {
        Start_Activity_Second home = Robolectric.buildActivity(Start_Activity_Second.class).setup().get();
        home.findViewById(R.id.mygallery).performClick();
        assertTrue(home.isFinishing());
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Gridview_Folder_Activity.class.getName(), open.getComponent().getClassName());
        // The gallery is built from the intent the home screen started, so the test follows the
        // real hand-off.
        return Robolectric.buildActivity(Gridview_Folder_Activity.class, open).setup().get();
    }

    @Test
    public void showsEachSavedPictureAndNoneBeforeASave() {
        // Before any save the folder does not exist, and the grid has no cells.
        assertEquals(0, ((GridView) openGallery().findViewById(R.id.folder_grid)).getAdapter().getCount());

        AppConfig.photoBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        edit.findViewById(R.id.ivsave).performClick();
        // The clock moves one second between the two saves, and the grid must then hold two cells.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        edit.findViewById(R.id.ivsave).performClick();
        // A new gallery is opened because its file list is read only in onCreate.
        assertEquals(2, ((GridView) openGallery().findViewById(R.id.folder_grid)).getAdapter().getCount());
    }

    @Test
    public void backReturnsHome() {
        Gridview_Folder_Activity gallery = openGallery();
        gallery.onBackPressed();
        Intent home = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Start_Activity_Second.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(gallery.isFinishing());
    }
}
