package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three white bars marking the current track. While playing they rise and fall out of step;
 * otherwise they stand still at different heights.
 */
public class PlayingAnimationBar extends View {

    private static final int BARS = 3;
    private static final long FRAME_DELAY = 50;
    private static final float[] STILL_LEVELS = {0.5f, 0.9f, 0.7f};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public PlayingAnimationBar(Context context) {
        this(context, null);
    }

    public PlayingAnimationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPlayAnimation(boolean play) {
        if (playing != play) {
            playing = play;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / (float) (2 * BARS - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            float level = playing
                    ? 0.6f + 0.4f * (float) Math.sin(now / 150.0 + i * 2.1)
                    : STILL_LEVELS[i];
            float left = getPaddingLeft() + 2 * i * slot;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * level, left + slot, bottom, paint);
        }
        if (playing) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
