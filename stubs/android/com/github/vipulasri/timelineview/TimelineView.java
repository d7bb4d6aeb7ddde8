// Replacement for TimelineView (com.github.vipulasri.timelineview): a timeline line with a marker.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical line through the view with the marker drawable at its middle.
 */
public class TimelineView extends View {

    private final Paint line = new Paint();
    private Drawable marker;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.GRAY);
        line.setStrokeWidth(4);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.drawLine(cx, 0, cx, getHeight(), line);
        if (marker != null) {
            int r = Math.min(cx, cy);
            marker.setBounds(cx - r, cy - r, cx + r, cy + r);
            marker.draw(canvas);
        }
    }
}
