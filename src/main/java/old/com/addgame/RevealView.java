package old.com.addgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * ViewGroup that, while the revealing flag is set, clears a circle of the current radius around
 * the center point and draws the bitmap only inside it, over the already drawn children.
 */
public class RevealView extends ViewGroup {
    public RevealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int centerY;

    public Bitmap bitmap;

    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    public RevealView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private boolean revealing = false;
    public long duration = 2000;
    public float maxRadius = 300;


    int radius = 0;
    int centerX = 0;


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the clear below wipes them inside the clipped area
        // before the bitmap is drawn.
        super.dispatchDraw(canvas);

        // Bitmap filtering and anti-aliasing are turned on for each draw, which smooths the edge
        // of the circle.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        canvas.setDrawFilter(drawFilter);
        if (revealing) {
            Path circlePath = new Path();
            circlePath.addCircle(centerX, centerY, (float) radius, Path.Direction.CCW);
            // save and restore keep the circular clip inside this block, so later drawing on the
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(circlePath);
            // Clearing with colour 0 makes the pixels inside the circle transparent; the bitmap is
            // drawn from the view's top-left corner, so only its part inside the circle shows.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }
    }

}
