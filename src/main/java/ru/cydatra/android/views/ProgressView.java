/*
 * Draws a ring progress indicator straight onto the canvas. The setters only store a value and
 * call invalidate, and onDraw derives everything from the stored max, progress, showProcent and
 * customText on each pass: a track circle, a clockwise arc from the top, the centred value text
 * and the caption below it. Paints are set up once in the constructor with sizes scaled by screen
 * density.
 */
package ru.cydatra.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.cydatra.android.R;

/**
 * Round progress bar: a ring whose arc shows progress / max. The middle shows the share in percent,
 * or the progress value itself when percent display is off, and under it an optional caption. With
 * max 0 or less no arc is drawn and the share reads 0%.
 */
public class ProgressView extends View {

    private double max = 100.0;
    private double progress = 0.0;
    private boolean showProcent = true;
    private String customText = null;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text sizes below are given in dp and multiplied by density, e.g. 4 dp
        // is 8 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.moon_dark_plate));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        // A round cap gives the progress arc rounded ends; the track keeps the default flat cap.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.moon_green));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.glass_text_primary));
        captionPaint.setTextAlign(Paint.Align.CENTER);
        captionPaint.setTextSize(9 * density);
        captionPaint.setColor(ContextCompat.getColor(context, R.color.glass_text_secondary));
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((double) progress);
    }

    public boolean getShowProcent() {
        return showProcent;
    }

    public void setShowProcent(boolean showProcent) {
        this.showProcent = showProcent;
        invalidate();
    }

    /**
     * Caption drawn under the value, e.g. "Уровень"; null draws none.
     */
    public void setCustomText(String customText) {
        this.customText = customText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 dp unless the layout asks for another size; the ring stays square.
        int preferred = (int) (48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        // Taking the smaller side keeps the view square, e.g. exact sizes of 100 and 60 give 60 by
        // 60.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the whole stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the padded area.
        float inset = trackPaint.getStrokeWidth();
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
            getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (max > 0) {
            // The share is clamped to 0..1 before it becomes degrees: 25 of 100 sweeps 90, and 150
            // of 100 sweeps the full 360.
            float sweep = (float) (360.0 * Math.min(Math.max(progress / max, 0.0), 1.0));
            // Starting at -90 degrees puts the arc's start at twelve o'clock.
            canvas.drawArc(oval, -90, sweep, false, arcPaint);
        }
        // Whole values are shown without a fraction: 3.0 reads "3", 2.5 reads "2.5". The percent is
        // rounded down: 2 of 3 reads "66%".
        String text;
        if (showProcent) {
            // Unlike the arc, the percent is not clamped, so 150 of 100 reads 150%.
            text = (max > 0 ? (long) (100.0 * progress / max) : 0) + "%";
        } else {
            text = progress == Math.floor(progress)
                ? String.valueOf((long) progress) : String.valueOf(progress);
        }
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's visual
        // middle on the ring's centre.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, oval.centerX(), y, textPaint);
        if (customText != null) {
            // The caption's baseline sits one main-text size below the value's baseline.
            canvas.drawText(customText, oval.centerX(), y + textPaint.getTextSize(), captionPaint);
        }
    }
}
