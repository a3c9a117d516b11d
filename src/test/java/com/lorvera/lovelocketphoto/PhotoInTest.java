package com.lorvera.lovelocketphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A 400 x 200 picture, red on the left half and blue on the right. */
    private static byte[] picture() {
        // 400 x 200 pixels; columns 0-199 red, 200-399 blue.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the bytes compare exactly and the colours survive.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private Start_Activity_Second home() {
        return Robolectric.buildActivity(Start_Activity_Second.class).setup().get();
    }

    private static void assertCropStarted(Start_Activity_Second home, IntentForResult crop) {
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request uses code 3 on the temp file with scaling on; the -1 defaults make a
        // missing aspect extra fail instead of reading as 0.
        assertEquals(3, crop.requestCode);
        assertEquals(home.tempPhotoFile.getPath(), crop.intent.getStringExtra("image-path"));
        assertTrue(crop.intent.getBooleanExtra("scale", false));
        assertEquals(0, crop.intent.getIntExtra("aspectX", -1));
        assertEquals(0, crop.intent.getIntExtra("aspectY", -1));
    }

    /** Picks the picture through the gallery button; the home screen then starts the crop. */
    private byte[] pick(Start_Activity_Second home) {
        home.findViewById(R.id.selectphoto).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        byte[] picture = picture();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver now returns the PNG bytes for this Uri, which is what the home
        // screen reads when the pick comes back.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        // An OK result carrying the Uri makes the home screen copy the picture and start the crop.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return picture;
    }

    @Test
    public void galleryPickIsCopiedIntoTempFileAndCropped() throws Exception {
        Start_Activity_Second home = home();
        byte[] picture = pick(home);
        // The temp file holds the picked bytes unchanged, not a re-encoded copy.
        assertArrayEquals(picture, Files.readAllBytes(home.tempPhotoFile.toPath()));
        assertCropStarted(home, shadowOf(home).getNextStartedActivityForResult());
    }

    /**
     * The device's media provider, as far as a file:// camera output needs it: Android hands such
     * an output to a media scan, which answers here with the file's own Uri.
     */
    public static class MediaScan extends ContentProvider {
        /**
         * Whatever method is called, the answer carries a file Uri built from arg as a path.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        /**
         * No other operation is served: queries and type lookups give null, inserts give null and
         * updates or deletes report zero rows.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraWritesToTempFileOrCaptureUriThenCrops() throws Exception {
        // Calls to the media store authority now reach MediaScan.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Start_Activity_Second home = home();
        home.findViewById(R.id.camera).performClick();
        IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        assertEquals(Uri.fromFile(home.tempPhotoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data; the crop starts on the temp file anyway.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCropStarted(home, shadowOf(home).getNextStartedActivityForResult());

        // With storage removed, the camera output is Defaults.captureUri instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        home = home();
        home.findViewById(R.id.camera).performClick();
        Uri output = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Defaults.captureUri, output);
        byte[] shot = picture();
        // Bytes written through the capture Uri land in temp_photo.jpg under the app's files
        // directory, which is then the home screen's tempPhotoFile.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(shot);
        }
        File written = new File(app.getFilesDir(), "temp_photo.jpg");
        assertEquals(written, home.tempPhotoFile);
        assertArrayEquals(shot, Files.readAllBytes(written.toPath()));
    }

    @Test
    public void movedCropIsSavedAndOpensTheFrameGrid() throws Exception {
        Start_Activity_Second home = home();
        pick(home);
        Intent cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // Clears starts left from the pick, so the null check after the refused results sees only
        // starts made since.
        shadowOf(app).clearNextStartedActivities();

        // The crop starts as the middle three quarters, (50,25)-(350,175); a drag moves it 50 px right.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        ViewGroup root = (ViewGroup) crop.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        // CropImage's content root holds a column whose child 0 is the crop view and child 1 the
        // button clicked below to save.
        View cropView = column.getChildAt(0);
        // View pixels per picture pixel when the picture is fitted; for example a 600 x 600 view
        // gives min(1.5, 3) = 1.5, so 50 picture px is a 75 px drag.
        float scale = Math.min(cropView.getWidth() / 400f, cropView.getHeight() / 200f);
        // The view's centre lies inside the crop box, away from its edges, so the drag moves the
        // box.
        float x = cropView.getWidth() / 2f, y = cropView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 50 * scale, y, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 50 * scale, y, 0));
        column.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(home.tempPhotoFile.getPath(), result.getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(home.tempPhotoFile.getPath());
        // The saved crop keeps the box's 300 x 150 size.
        assertEquals(300, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // Picture columns 100-399: red up to column 99 of the crop, blue from column 100.
        assertTrue(Color.red(saved.getPixel(90, 75)) > 200 && Color.blue(saved.getPixel(90, 75)) < 50);
        assertTrue(Color.blue(saved.getPixel(110, 75)) > 200 && Color.red(saved.getPixel(110, 75)) < 50);

        // Clears the static bitmap so a value left from earlier cannot pass the null check.
        AppConfig.frameBitmap = null;
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        // An OK result without an image-path extra is ignored like a cancel: no bitmap, no start.
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        assertNull(AppConfig.frameBitmap);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Only a result carrying the image path loads the 300 px-wide crop and opens the frame
        // grid.
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, result);
        assertEquals(300, AppConfig.frameBitmap.getWidth());
        assertEquals(Frame_GridView_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
