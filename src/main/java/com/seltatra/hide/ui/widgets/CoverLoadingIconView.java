/*
 * Draws a translucent black band over the top of the icon, and the band shrinks as progress rises.
 * setProgress clamps the value and calls invalidate, which leads to onDraw.
 */
package com.seltatra.hide.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An app icon covered, from the top, by a shade over the part of its install still to come. */
public class CoverLoadingIconView extends AppCompatImageView {
    private final Paint cover = new Paint();
    private volatile int progress = 100;

    public CoverLoadingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(0x99000000);
    }

    public int getProgress() {
        return progress;
    }

    /** 0..100. */
    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            // The band's height is the share still missing: at progress 30 on a 100 px view it
            // covers rows 0 to 70.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, cover);
        }
    }
}
