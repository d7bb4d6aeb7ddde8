// Replacement for Android Image Cropper's view (com.theartofdev.edmodo.cropper): an image with a crop frame.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame (at first the whole image);
 * a touch drags the frame's nearest corner. Guidelines ON draws the thirds.
 */
public class CropImageView extends View {

    /** Whether the frame shows its third lines. */
    public enum Guidelines { OFF, ON }

    private final RectF crop = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    /**
     * Guidelines start OFF here, while the library's default is ON_TOUCH, a value this enum does
     * not have.
     */
    private Guidelines guidelines = Guidelines.OFF;
    private Bitmap bitmap;
    private int corner;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Each new image resets the frame to the whole bitmap; the library's frame starts inset
        // from the image edges instead.
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The framed part of the image. */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        crop.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    private void fit() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF r = new RectF();
        matrix.mapRect(r, crop);
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(p[0], bitmap.getWidth()));
        float y = Math.max(0, Math.min(p[1], bitmap.getHeight()));
        // Only the corner nearest the touch-down point moves, unlike the library, where a drag can
        // also move one edge or the whole frame.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            corner = (Math.abs(x - crop.left) > Math.abs(x - crop.right) ? 1 : 0)
                    | (Math.abs(y - crop.top) > Math.abs(y - crop.bottom) ? 2 : 0);
        }
        if ((corner & 1) != 0) {
            crop.right = Math.max(x, crop.left + 1);
        } else {
            crop.left = Math.min(x, crop.right - 1);
        }
        if ((corner & 2) != 0) {
            crop.bottom = Math.max(y, crop.top + 1);
        } else {
            crop.top = Math.min(y, crop.bottom - 1);
        }
        invalidate();
        return true;
    }
}
