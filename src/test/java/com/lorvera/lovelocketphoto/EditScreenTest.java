/*
 * Drives the editing screen under Robolectric with clicks and hand-built single-pointer touch
 * events. It covers sticker drag, zoom, turn and removal, the text dialog's live preview, font
 * grid and hex colour picker, the saved, shared and wallpaper outputs, and the back dialog and
 * options menu. Each test builds a fresh screen through edit(). on() maps points of the sticker's
 * bitmap through its current image matrix, so each touch target follows every earlier transform.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerLayout;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    private Edit_Activity edit() {
        // Set before the activity is built, since the screen shows this exact bitmap, as the first
        // test checks with assertSame.
        AppConfig.photoBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(Edit_Activity.class).setup().get();
    }

    private static void touch(ViewGroup layer, int action, float[] at) {
        // Both times and the meta state are 0. Dispatching to the layer lets it hand the event to
        // the topmost child that accepts the down.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
    }

    /** Drags from one point of the sticker layer to another. */
    private static void drag(ViewGroup layer, float[] from, float[] to) {
        // The down fixes the sticker's mode from where the start point lands, the single move
        // applies the whole step, and the up ends the gesture.
        touch(layer, MotionEvent.ACTION_DOWN, from);
        touch(layer, MotionEvent.ACTION_MOVE, to);
        touch(layer, MotionEvent.ACTION_UP, to);
    }

    /** A point of the sticker's own picture, where it stands on the layer now. */
    private static float[] on(ImageView sticker, float x, float y) {
        float[] point = {x, y};
        sticker.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void stickerOnThePhotoMovesScalesTurnsAndIsRemoved() {
        Edit_Activity edit = edit();
        assertSame(AppConfig.photoBitmap, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ivfinal)).getDrawable()).getBitmap());
        StickerLayout layer = edit.findViewById(R.id.sticker_layout);
        layer.addSticker(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // Lets layout run, so the sticker gets its size and centres itself; without it the centre
        // would not be the layer's middle.
        ShadowLooper.idleMainLooper();
        ImageView sticker = (ImageView) layer.getChildAt(0);
        // (50,25) is the middle of the 100x50 bitmap.
        float[] center = on(sticker, 50, 25);
        assertEquals(layer.getWidth() / 2f, center[0], 0.5);

        // The centre is inside the bitmap and far from every corner icon, so this is a plain drag
        // by (20,10).
        drag(layer, center, new float[]{center[0] + 20, center[1] + 10});
        assertEquals(center[0] + 20, on(sticker, 50, 25)[0], 0.01);
        center = on(sticker, 50, 25);

        // Starts on the lower-right zoom icon. The point's offset from the centre goes from
        // (50,25) to (100,50), doubling its distance, so the sticker doubles and the upper-right
        // corner's offset (50,-25) becomes (100,-50).
        drag(layer, on(sticker, 100, 50), new float[]{center[0] + 100, center[1] + 50});
        float[] corner = on(sticker, 100, 0);
        assertEquals(center[0] + 100, corner[0], 0.01);

        // The rotate icon turned a quarter about the centre: (100,-50) from it becomes (50,100).
        drag(layer, corner, new float[]{center[0] + 50, center[1] + 100});
        float[] turned = on(sticker, 100, 0);
        assertEquals(center[0] + 50, turned[0], 0.01);
        assertEquals(center[1] + 100, turned[1], 0.01);

        // The sticker is still selected after the rotate drag, so a down on its upper-left corner
        // hits the remove icon.
        touch(layer, MotionEvent.ACTION_DOWN, on(sticker, 0, 0));
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void addTextPreviewsFontAndColourThenAddsOneSticker() {
        Edit_Activity edit = edit();
        ViewGroup layer = edit.findViewById(R.id.sticker_layout);
        edit.findViewById(R.id.ivtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView preview = dialog.findViewById(R.id.text3);
        ((EditText) dialog.findViewById(R.id.edit3)).setText("Love");
        // The preview follows the typed text at once, before any button is pressed.
        assertEquals("Love", preview.getText().toString());
        ((GridView) dialog.findViewById(R.id.text_grid3)).performItemClick(null, 3, 3);
        // Picking position 3 in the font grid stores the font in AppConfig.typeface and shows it
        // on the preview.
        assertSame(AppConfig.typeface, preview.getTypeface());

        dialog.findViewById(R.id.color3).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The hex field is taken by index, as the second child of the picker's view.
        EditText hex = (EditText) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        hex.setText("#00ff00");
        // The unparsable "#zz" comes after a valid green, and the asserts below require the green
        // to survive it.
        hex.setText("#zz");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's queued click listener before the colour is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.GREEN, preview.getCurrentTextColor());
        assertEquals(Color.GREEN, Edit_Activity.textColor);

        dialog.findViewById(R.id.done3).performClick();
        // Done adds exactly one sticker to the layer and closes the dialog.
        assertEquals(1, layer.getChildCount());
        assertFalse(dialog.isShowing());

        edit.findViewById(R.id.ivtext).performClick();
        ShadowLooper.idleMainLooper();
        // The reopened dialog, with nothing typed, still closes on done but adds no second
        // sticker.
        ShadowDialog.getLatestDialog().findViewById(R.id.done3).performClick();
        assertEquals(1, layer.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        edit.findViewById(R.id.ivtext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesThePictureWithoutStickerControlsAndScansIt() {
        Edit_Activity edit = edit();
        StickerLayout layer = edit.findViewById(R.id.sticker_layout);
        layer.addSticker(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.ivsave).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.appTitle).listFiles();
        // One save writes exactly one file into the app's folder, named with the AppConfig.appName
        // prefix.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(AppConfig.appName) && saved[0].length() > 0);
        // The first broadcast asks the media scanner to index that file by its file URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // With its icons hidden, a touch on the remove corner no longer deletes the sticker.
        touch(layer, MotionEvent.ACTION_DOWN, on((ImageView) layer.getChildAt(0), 0, 0));
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void shareSendsTheWrittenPictureAndWallpaperTakesIt() {
        Edit_Activity edit = edit();
        edit.findViewById(R.id.ivshare).performClick();
        // Sharing writes to the fixed name appName.jpg in the same folder.
        File shared = new File(new File(Environment.getExternalStorageDirectory(), AppConfig.appTitle), AppConfig.appName + ".jpg");
        assertTrue(shared.length() > 0);
        // The started activity carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppConfig.appTitle + " Create By : " + AppConfig.appStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        edit.findViewById(R.id.ivwallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(edit)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The wallpaper bitmap has the width of the rlsave123 view.
        assertEquals(edit.findViewById(R.id.rlsave123).getWidth(), wallpaper.getWidth());
        assertEquals("Set As Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backNoKeepsThisScreenAndMenuOpensPages() {
        Edit_Activity edit = edit();
        edit.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        assertEquals(Intent.ACTION_SEND, shadowOf(edit).getNextStartedActivity().getAction());
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(AppConfig.developerUrl, shadowOf(edit).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that nothing resolves throws, so rate us
        // cannot open a store and shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
