/*
 * Replacement for the simplecropimage library's CropImage activity, which is not served here. Its
 * views are made in code. It shows the picture at "image-path" ("scale": fitted to the screen) with
 * a crop rectangle: a drag inside moves it, a drag on its lower-right corner resizes it, keeping
 * "aspectX":"aspectY" when both are above 0. Save writes the cropped part back to image-path and
 * returns RESULT_OK with "image-path"; back returns RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the picture once in onCreate, hands it to CropView, and on Save cuts the bitmap at
 * CropView's crop rectangle, which CropView holds in picture pixels and maps to the screen through
 * its matrix, so touch movement is divided by viewScale before it changes the rectangle. If the
 * file cannot be decoded, or writing the JPEG fails, the activity finishes without calling
 * setResult, so the caller gets Android's default RESULT_CANCELED and no "image-path" extra. With
 * a ratio set, resizing takes the width from the drag and derives the height from it, so vertical
 * motion alone does nothing.
 */
public class CropImage extends Activity {

    private String imagePath;
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = new CropView(this, bitmap, intent.getBooleanExtra("scale", true),
                intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        Button saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(saveButton);
        setContentView(root);
    }

    private void save() {
        RectF crop = cropView.crop;
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        int width = Math.min(Math.round(crop.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(crop.height()), bitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }

    /**
     * Draws the picture and the crop rectangle, which it keeps in picture pixels.
     */
    static class CropView extends View {

        private static final int NONE = 0, MOVE = 1, RESIZE = 2;

        final RectF crop;
        private final Bitmap bitmap;
        private final boolean scale;
        private final float ratio;
        private final float minSide;
        private final float handleSize;
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint();
        private float viewScale = 1f;
        private int mode = NONE;
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap, boolean scale, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            this.scale = scale;
            ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0f;
            minSide = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
            handleSize = 24 * context.getResources().getDisplayMetrics().density;
            float width = bitmap.getWidth() * 0.75f;
            float height = bitmap.getHeight() * 0.75f;
            if (ratio > 0) {
                if (width / height > ratio) width = height * ratio;
                else height = width / ratio;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            crop = new RectF(left, top, left + width, top + height);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            viewScale = scale ? Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()) : 1f;
            matrix.setScale(viewScale, viewScale);
            matrix.postTranslate((w - bitmap.getWidth() * viewScale) / 2, (h - bitmap.getHeight() * viewScale) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            RectF shown = new RectF();
            matrix.mapRect(shown, crop);
            canvas.drawRect(shown, paint);
            canvas.drawRect(shown.right - handleSize / 2, shown.bottom - handleSize / 2,
                    shown.right + handleSize / 2, shown.bottom + handleSize / 2, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    RectF shown = new RectF();
                    matrix.mapRect(shown, crop);
                    if (Math.hypot(x - shown.right, y - shown.bottom) < handleSize) mode = RESIZE;
                    else if (shown.contains(x, y)) mode = MOVE;
                    else return false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = (x - lastX) / viewScale, dy = (y - lastY) / viewScale;
                    if (mode == MOVE) {
                        crop.offset(Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right)),
                                Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom)));
                    } else if (mode == RESIZE) {
                        resize(dx, dy);
                    }
                    invalidate();
                    break;
                default:
                    mode = NONE;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        private void resize(float dx, float dy) {
            float maxWidth = bitmap.getWidth() - crop.left;
            float maxHeight = bitmap.getHeight() - crop.top;
            if (ratio > 0) maxWidth = Math.min(maxWidth, maxHeight * ratio);
            float width = Math.max(minSide, Math.min(crop.width() + dx, maxWidth));
            float height = ratio > 0 ? width / ratio : Math.max(minSide, Math.min(crop.height() + dy, maxHeight));
            crop.right = crop.left + width;
            crop.bottom = crop.top + height;
        }
    }
}
