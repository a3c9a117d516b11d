/*
 * Places a cropped photo in the locket frame through one matrix that each touch step
 * post-multiplies, and adds picked stickers to a layer in the same frame. On done, the sticker
 * handles are hidden and the whole frame is drawn into a bitmap, which is stored for the next
 * screen before that screen starts.
 */
package com.lorvera.lovelocketphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import sticker.StickerLayout;

/**
 * The locket screen: the locket chosen in Frame_GridView_Activity over the cropped photo
 * (AppConfig.frameBitmap). One finger moves the photo, two zoom and rotate it. Stickers come from
 * StickerSelectorListActivity, and done hands the composed locket to Edit_Activity through
 * AppConfig.photoBitmap.
 */
public class Second_Activity extends AppCompatActivity {

    /**
     * Request code for the sticker picker, checked again in onActivityResult.
     */
    private static final int REQUEST_STICKER = 4;

    FrameLayout locketFrame;
    ImageView photoView;
    private StickerLayout stickerLayout;
    /**
     * Holds the photo's whole transform. Each gesture step is post-concatenated, so moves, zooms
     * and turns act in screen coordinates on top of everything before them.
     */
    private final Matrix photoMatrix = new Matrix();
    private final TouchTracker touchTracker = new TouchTracker(10);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity);
        locketFrame = findViewById(R.id.locket_frame);
        photoView = findViewById(R.id.photo);
        ((ImageView) findViewById(R.id.locket)).setImageResource(AppConfig.locketImageIds[AppConfig.selectedPosition]);
        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        if (AppConfig.frameBitmap != null) {
            // The photo starts fitted into the locket's square.
            int side = locketFrame.getLayoutParams().width;
            photoMatrix.setRectToRect(new RectF(0, 0, AppConfig.frameBitmap.getWidth(), AppConfig.frameBitmap.getHeight()),
                    new RectF(0, 0, side, side), Matrix.ScaleToFit.CENTER);
            photoView.setImageBitmap(AppConfig.frameBitmap);
            photoView.setImageMatrix(photoMatrix);
        }
        photoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                movePhoto(event);
                // Returning true keeps the rest of the gesture, after ACTION_DOWN, coming to this
                // view.
                return true;
            }
        });
        findViewById(R.id.add_sticker).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivityForResult(new Intent(Second_Activity.this, StickerSelectorListActivity.class), REQUEST_STICKER);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This must run before draw. With every sticker's editing flag off, their outlines
                // and icons stay out of the captured bitmap.
                stickerLayout.getPreview();
                // The bitmap takes the frame's laid-out size, so the capture covers exactly the
                // locket frame.
                Bitmap bitmap = Bitmap.createBitmap(locketFrame.getWidth(), locketFrame.getHeight(), Bitmap.Config.ARGB_8888);
                locketFrame.draw(new Canvas(bitmap));
                AppConfig.photoBitmap = bitmap;
                startActivity(new Intent(Second_Activity.this, Edit_Activity.class));
            }
        });
    }

    /**
     * One pointer moves the photo by its delta; two scale it by the change of the pinch vector's
     * length and turn it by the angle between the previous and the current pinch vector.
     */
    private void movePhoto(MotionEvent event) {
        // The tracker is fed first, so its counts and vectors already include this event.
        touchTracker.onTouchEvent(event);
        int first = event.getPointerId(0);
        if (touchTracker.getActivePointerCount() == 1) {
            Vector2 delta = touchTracker.getDeltaVector(first);
            photoMatrix.postTranslate(delta.getX(), delta.getY());
        } else if (event.getPointerCount() == 2 && touchTracker.isPointerDown(first)
                && touchTracker.isPointerDown(event.getPointerId(1))) {
            // The pinch branch needs exactly two pointers, both down. With a third pointer it is
            // skipped.
            int second = event.getPointerId(1);
            Vector2 current = touchTracker.getStartVector(first, second);
            Vector2 previous = touchTracker.getPinchVector(first, second);
            Vector2 firstPoint = touchTracker.getStartPoint(first);
            Vector2 secondPoint = touchTracker.getStartPoint(second);
            // The pivot is the midpoint of the two start points. Fingers at (100,100) and
            // (300,100) scale and turn the photo about (200,100).
            float pivotX = (firstPoint.getX() + secondPoint.getX()) / 2;
            float pivotY = (firstPoint.getY() + secondPoint.getY()) / 2;
            if (previous.length() > 0) {
                // Lengths of 200 for previous and 250 for current give a zoom of 1.25. The guard
                // above keeps a zero length out of the divisor.
                float zoom = current.length() / previous.length();
                photoMatrix.postScale(zoom, zoom, pivotX, pivotY);
            }
            photoMatrix.postRotate((float) Math.toDegrees(Vector2.angleBetween(previous, current)), pivotX, pivotY);
        }
        // The matrix is reapplied on every event, even when neither branch changed it.
        photoView.setImageMatrix(photoMatrix);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick acts. The drawable resource id arrives in the "res" extra and is
        // decoded into a new, selected sticker.
        if (requestCode == REQUEST_STICKER && resultCode == RESULT_OK) {
            stickerLayout.addSticker(BitmapFactory.decodeResource(getResources(), data.getIntExtra("res", 0)));
        }
    }
}
