package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sticker layer laid over a picture. Each added bitmap becomes a StickerView; only the sticker
 * touched last shows its frame and its zoom, remove and rotate icons.
 */
public class StickerLayout extends FrameLayout {

    private int zoomRes, removeRes, rotateRes;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    public void setRotateRes(int rotateRes) {
        this.rotateRes = rotateRes;
    }

    /**
     * Adds the bitmap as a new sticker in the middle of the layer, selected.
     */
    public void addSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(getContext());
        sticker.setImageBitmap(bitmap);
        sticker.setIcons(zoomRes, removeRes, rotateRes);
        addView(sticker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        select(sticker);
    }

    /**
     * Shows the frame and icons of the given sticker alone; null hides them on every sticker.
     */
    void select(StickerView selected) {
        for (int i = 0; i < getChildCount(); i++) {
            StickerView sticker = (StickerView) getChildAt(i);
            sticker.setEditing(sticker == selected);
        }
    }

    /**
     * Hides every sticker's frame and icons, so that a capture of the layer holds only the picture.
     */
    public void getPreview() {
        select(null);
    }
}
