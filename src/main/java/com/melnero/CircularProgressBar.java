package com.melnero;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square view that draws a full ring in the background colour and, over it, an arc whose sweep is
 * progress / max of a full turn.
 */
public class CircularProgressBar extends View
{
    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private float strokeWidth = 50;
    private RectF rectF;
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12 o'clock.
     */
    private int startAngle = -90;
    private int colorBackground = Color.WHITE;
    private int colorForeground = Color.parseColor("#f9ca24");

    public CircularProgressBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Initialisation du rectF
        rectF = new RectF();

        // Récupération du style
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        try {
            strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_progressBarThickness, strokeWidth);
            progress = typedArray.getFloat(R.styleable.CircleProgressBar_progress, progress);
            min = typedArray.getInt(R.styleable.CircleProgressBar_min, min);
            max = typedArray.getInt(R.styleable.CircleProgressBar_max, max);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // Paint du Background
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(adjustAlpha(colorBackground, 1.0f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        // Paint du Foreground
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(colorForeground);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
    }

    private int adjustAlpha(int color, float factor) {
        // A factor of 1.0 keeps the alpha as is. For example, alpha 255 with factor 0.5 gives
        // Math.round(127.5) = 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The smaller side is used for both dimensions so the circle always fits and stays round.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // The stroke is centred on the oval's outline, so the rectangle is inset by half the
        // stroke. For example, a 300 px side with a 50 px stroke gives 25..275.
        rectF.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Draw the background circle and the progress arc
        canvas.drawOval(rectF, backgroundPaint);
        // The min attribute is not part of the sweep. For example, progress 25 with max 100 gives
        // 90 degrees.
        float angle = 360 * progress / max;
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
    }


    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
