/*
 * Draws a gray disc, then a wedge in the percentage colour from the top, then an inner disc that
 * leaves a ring a tenth of the size wide, then white centred text.
 */
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the PlainPie widget, which no registry here serves: a ring that fills clockwise to
 * the percentage, around an inner disc with the inner text.
 */
public class PieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percentage;
    private float pieAngle = 1f;
    private int percentageBackgroundColor = Color.WHITE;
    private int innerBackgroundColor = Color.DKGRAY;
    private String innerText = "";

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setPercentageBackgroundColor(int color) {
        percentageBackgroundColor = color;
        invalidate();
    }

    public void setInnerText(String text) {
        innerText = text;
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerBackgroundColor = color;
        invalidate();
    }

    /** The share of the percentage's sweep that is drawn, from 0 to 1; animations set it. */
    public void setPieAngle(float pieAngle) {
        this.pieAngle = pieAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float ring = size / 10;
        bounds.set(0, 0, size, size);
        paint.setColor(Color.GRAY);
        canvas.drawOval(bounds, paint);
        paint.setColor(percentageBackgroundColor);
        // The sweep scales by the percentage and by pieAngle: a percentage of 50 with a pieAngle
        // of 0.5 gives 360 × 50 / 100 × 0.5, or 90 degrees.
        canvas.drawArc(bounds, -90, 360 * percentage / 100 * pieAngle, true, paint);
        paint.setColor(innerBackgroundColor);
        canvas.drawCircle(size / 2, size / 2, size / 2 - ring, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(innerText, size / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
