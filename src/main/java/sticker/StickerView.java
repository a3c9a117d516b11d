/*
 * Draws one sticker bitmap through a matrix that places it anywhere in the full-size view, and
 * draws its outline and handle icons while its editing flag is set. onSizeChanged centres the
 * bitmap once, and corners() maps its corners and centre through the current matrix for both
 * drawing and hit tests. onTouchEvent picks a mode on the down from where the touch lands, then
 * applies each move step relative to the previous point. setIcons must have run before the first
 * draw with editing on.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One sticker, drawn through its image matrix over the whole layer. A drag on it moves it; while
 * it shows its frame, a drag on the lower-right zoom icon scales it and one on the upper-right
 * rotate icon turns it about its centre, and a touch on the upper-left remove icon deletes it.
 */
public class StickerView extends ImageView {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;

    private final Matrix stickerMatrix = new Matrix();
    private final Paint framePaint = new Paint();
    /**
     * Icons are 28 dp in pixels, so 56 px at density 2. A touch within half that, 28 px, of a
     * corner hits its icon.
     */
    private final float iconSize;
    private Drawable zoomIcon, removeIcon, rotateIcon;
    private boolean editing;
    /**
     * Keeps the centring to one time, so a later size change does not undo the user's placement.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * The point of the previous handled event; each move step is measured from it.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // Without MATRIX scale type the image matrix set below would be ignored.
        setScaleType(ScaleType.MATRIX);
        iconSize = 28 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    void setIcons(int zoomRes, int removeRes, int rotateRes) {
        zoomIcon = ContextCompat.getDrawable(getContext(), zoomRes);
        removeIcon = ContextCompat.getDrawable(getContext(), removeRes);
        rotateIcon = ContextCompat.getDrawable(getContext(), rotateRes);
    }

    void setEditing(boolean editing) {
        this.editing = editing;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && getDrawable() != null) {
            // A 400x300 view and a 100x50 bitmap give a translation of (150,125), which centres
            // the bitmap.
            stickerMatrix.setTranslate((w - getDrawable().getIntrinsicWidth()) / 2f,
                    (h - getDrawable().getIntrinsicHeight()) / 2f);
            setImageMatrix(stickerMatrix);
            placed = true;
        }
    }

    /**
     * The sticker's corners on the layer: upper-left, upper-right, lower-right, lower-left, then
     * its centre.
     */
    private float[] corners() {
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        float[] points = {0, 0, width, 0, width, height, 0, height, width / 2, height / 2};
        stickerMatrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float pointX, float pointY) {
        return Math.hypot(x - pointX, y - pointY) <= iconSize / 2;
    }

    private boolean inside(float x, float y) {
        // Mapping the touch back into bitmap coordinates keeps the bounds test right after any
        // scale or turn.
        Matrix inverse = new Matrix();
        stickerMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= getDrawable().getIntrinsicWidth() && point[1] <= getDrawable().getIntrinsicHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!editing) return;
        float[] p = corners();
        // i takes 0, 2, 4 and 6 to draw the four edges, and the modulo wraps the last edge from
        // lower-left back to upper-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
        }
        drawIcon(canvas, removeIcon, p[0], p[1]);
        drawIcon(canvas, rotateIcon, p[2], p[3]);
        drawIcon(canvas, zoomIcon, p[4], p[5]);
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        int half = Math.round(iconSize / 2);
        icon.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
        icon.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remove is tested first, then rotate, then zoom, so remove wins on a sticker
                // small enough for its icons to overlap. A down outside everything returns false,
                // so the layer offers it to the sticker beneath.
                if (editing && near(x, y, p[0], p[1])) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (editing && near(x, y, p[2], p[3])) mode = ROTATE;
                else if (editing && near(x, y, p[4], p[5])) mode = ZOOM;
                else if (inside(x, y)) mode = DRAG;
                else return false;
                ((StickerLayout) getParent()).select(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float centerX = p[8], centerY = p[9];
                if (mode == DRAG) {
                    stickerMatrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float before = (float) Math.hypot(lastX - centerX, lastY - centerY);
                    float after = (float) Math.hypot(x - centerX, y - centerY);
                    // Scales by the ratio of distances from the centre, so 50 to 75 gives 1.5. A
                    // previous point exactly on the centre is skipped to avoid dividing by zero.
                    if (before > 0) stickerMatrix.postScale(after / before, after / before, centerX, centerY);
                } else if (mode == ROTATE) {
                    // Turns by the change of angle about the centre. The offset (100,-50) to
                    // (50,100) goes from about -26.57 to 63.43 degrees, a 90 degree turn.
                    double turn = Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX);
                    stickerMatrix.postRotate((float) Math.toDegrees(turn), centerX, centerY);
                }
                setImageMatrix(stickerMatrix);
                break;
            default:
                // Up, cancel and a second finger going down all end the gesture, so later moves
                // change nothing until a new down.
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        // Returning true keeps the gesture that began with an accepted down coming to this view.
        return true;
    }
}
