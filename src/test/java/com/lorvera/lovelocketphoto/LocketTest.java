/*
 * Robolectric tests of the locket screen, Second_Activity, and of the frame grid that opens it.
 * The screen reads static AppConfig state when it is created, so locketScreen() sets frameBitmap
 * and selectedPosition first. The two touch() helpers build single- and multi-finger MotionEvents
 * that are dispatched to the locket frame, and placement() reads the photo's image matrix back so
 * the tests can check how far it moved, how much it scaled and how far it turned.
 */
package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocketTest {

    private Second_Activity locketScreen() {
        // A 200 x 200 ARGB_8888 bitmap as the photo under the locket.
        AppConfig.frameBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Position 2 is the third locket, which the screen shows as locket3.
        AppConfig.selectedPosition = 2;
        return Robolectric.buildActivity(Second_Activity.class).setup().get();
    }

    /** A touch of pointers 0..n-1 at the given x,y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // Default pointer ids 0 and 1; only as many are used as x,y pairs given, so one pair makes
        // pointer 0 alone.
        return touch(action, new int[]{0, 1}, xy);
    }

    /** A touch of the given pointer ids at the given x,y pairs. */
    private static MotionEvent touch(int action, int[] ids, float... xy) {
        // One pointer per x,y pair, so ids needs at least that many entries.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time 0, no meta or button state, precision 1 on both axes, device 0, and
        // no edge flags, source or flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Where the photo's matrix puts the photo's origin, and its unit x vector. */
    private static float[] placement(ImageView photo) {
        // Indices 0-1 hold the origin and 2-3 the unit vector (1,0).
        float[] points = {0, 0, 1, 0};
        photo.getImageMatrix().mapPoints(points, 0, points, 0, 1);
        // mapVectors ignores translation, so indices 2-3 become (scale·cos θ, scale·sin θ): their
        // length is the scale and atan2 gives the angle.
        photo.getImageMatrix().mapVectors(points, 2, points, 2, 1);
        return points;
    }

    @Test
    public void tappingTheThirdLocketOpensTheLocketScreen() {
        Frame_GridView_Activity grid = Robolectric.buildActivity(Frame_GridView_Activity.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.frame_recycler_view);
        assertEquals(15, recycler.getAdapter().getItemCount());
        // Scrolling and then idling the main looper lays out item 2, so its holder can be found.
        recycler.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap stores the position in the static AppConfig.selectedPosition, which the locket
        // screen reads next.
        assertEquals(2, AppConfig.selectedPosition);
        assertEquals(Second_Activity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoUnderTheLocketMovesZoomsAndTurnsByTouch() {
        Second_Activity screen = locketScreen();
        ImageView locket = screen.findViewById(R.id.locket);
        assertEquals(R.drawable.locket3, shadowOf(locket.getDrawable()).getCreatedFromResId());
        ImageView photo = screen.findViewById(R.id.photo);
        // assertSame: the photo shows the very bitmap object set in AppConfig.
        assertSame(AppConfig.frameBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ViewGroup frame = screen.findViewById(R.id.locket_frame);

        float[] before = placement(photo);
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A first MOVE at the down point moves nothing; the next one moves by (30,40), so the
        // origin shifts by exactly that much at unchanged scale.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        float[] moved = placement(photo);
        assertEquals(before[0] + 30, moved[0], 0.01);
        assertEquals(before[1] + 40, moved[1], 0.01);
        assertEquals(before[2], moved[2], 0.001);

        // POINTER_DOWN with index 1 in the pointer-index bits: a second finger at (230,140), 100
        // px right of the first.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 140, 230, 140));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140, 230, 140));
        // The finger gap grows from 100 to 150 px, so the scale goes ×1.5; both fingers stay
        // level, so the angle stays 0.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140, 280, 140));
        float[] spread = placement(photo);
        assertEquals(moved[2] * 1.5f, spread[2], 0.001);
        assertEquals(0, spread[3], 0.001);

        // The second finger sits (150,50) from the first, so the photo turns to atan2(50,150) ≈
        // 18.43°.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140, 280, 190));
        float[] turned = placement(photo);
        assertEquals(Math.toDegrees(Math.atan2(50, 150)), Math.toDegrees(Math.atan2(turned[3], turned[2])), 0.01);
    }

    @Test
    public void fingerLeftDownMovesThePhotoWhichStaysWhenTouchEndsOrIsCancelled() {
        Second_Activity screen = locketScreen();
        ImageView photo = screen.findViewById(R.id.photo);
        ViewGroup frame = screen.findViewById(R.id.locket_frame);
        // The only finger left after pointer 0 lifts has id 1.
        int[] second = {1};
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // POINTER_UP with no index bits lifts the pointer at index 0, the first finger.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 200, 100));
        float[] before = placement(photo);
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, second, 200, 100));
        // The remaining finger moves by (30,40) and the photo follows it by the same amount.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, second, 230, 140));
        float[] moved = placement(photo);
        assertEquals(before[0] + 30, moved[0], 0.01);
        assertEquals(before[1] + 40, moved[1], 0.01);

        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, second, 230, 140));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 130, 140));
        // The later UP, DOWN, CANCEL and fresh DOWN must change neither position, scale nor
        // rotation.
        assertArrayEquals(moved, placement(photo), 0.01f);
    }

    @Test
    public void stickerControlAddsTheReturnedSticker() {
        Second_Activity screen = locketScreen();
        screen.findViewById(R.id.add_sticker).performClick();
        // The picker is started for a result; its intent is passed back to receiveResult, which
        // matches it to that request.
        IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StickerSelectorListActivity.class.getName(), picker.intent.getComponent().getClassName());
        ViewGroup stickers = screen.findViewById(R.id.sticker_layout);

        // A cancelled result adds nothing; an OK result with a drawable id in "res" adds one
        // sticker view.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, stickers.getChildCount());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.s5));
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void doneHandsTheLocketToTheEditScreenWhoseYesComesBack() {
        Second_Activity screen = locketScreen();
        screen.findViewById(R.id.done).performClick();
        ViewGroup frame = screen.findViewById(R.id.locket_frame);
        // Done draws the frame into AppConfig.photoBitmap at the frame's own size before starting
        // the edit screen.
        assertEquals(frame.getWidth(), AppConfig.photoBitmap.getWidth());
        assertEquals(frame.getHeight(), AppConfig.photoBitmap.getHeight());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());

        Edit_Activity editScreen = Robolectric.buildActivity(Edit_Activity.class, edit).setup().get();
        // Back on the edit screen opens an AlertDialog; its negative button is the one that leads
        // back to the locket screen.
        editScreen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the dialog click posted to the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(Second_Activity.class.getName(), shadowOf(editScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
