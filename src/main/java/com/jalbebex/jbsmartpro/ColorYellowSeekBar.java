/*
 * Draws a horizontal track shaded from startColor to yellow and a thumb dragged along it. The
 * thumb position is reported as lightNumber, a fraction from 0 at the left end to 1 at the right.
 * onSizeChanged sets the track inset and thickness from the height and builds the gradient.
 * onTouchEvent and setProgress move the thumb and lightNumber, and onDraw shades the thumb's
 * centre grey by lightNumber. getColor returns yellow, the only value color is ever given.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorYellowSeekBar extends View {

    private Paint seekBarPaint;//进度条画笔
    private Paint roundPaint;//白色圆画笔
    private Paint currentPaint;//当前颜色画笔
    private Paint strokePaint;//圆形颜色边线

    private float wheelRadius;
    private float seekHight;
    private float touchX;
    private float centreY;

    private int color;
    private OnSeekBarValueChangeListener valueChangeListener;

    private float roundStroke;
    private float lightNumber;

    public ColorYellowSeekBar(Context context) {
        super(context);
        initView();
    }
    public ColorYellowSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorYellowSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * startColor is read only when onSizeChanged builds the gradient, so it must be set before
     * layout or before the next size change to show.
     */
    private int startColor=Color.BLACK;
    public void setStartColor(int color) {
        startColor=color;
    }
    /**
     * 初始化seekBar画笔
     */
    private void initView() {
        roundStroke = getResources().getDimension(R.dimen.color_round_stroke);
        seekBarPaint = new Paint();
        seekBarPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        seekBarPaint.setAntiAlias(true);//抗锯齿
        seekBarPaint.setStyle(Paint.Style.FILL);
        seekBarPaint.setDither(true);
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(Color.argb(200, 255, 255, 255));
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        roundPaint.setDither(true);
        currentPaint = new Paint();
        currentPaint.setAntiAlias(true);//抗锯齿
        currentPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        currentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentPaint.setDither(true);
        currentPaint.setColor(Color.YELLOW);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(roundStroke);
        color = Color.YELLOW;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height serves as both the inset of each track end and the stroke width; with
        // round caps, each end reaches a quarter of the height past its inset.
        seekHight = (float) (h * 0.5);//偏移量为进度条高度一半
        wheelRadius = (float) (h * 0.5);
        // The thumb is placed at lightNumber, at first 0: the left end.
        touchX = lightNumber * (w - seekHight - seekHight) + seekHight;
        centreY = (float) (h * 0.5);

        LinearGradient linearGradient;
        // The gradient spans the full width while the track runs from h/2 to w − h/2, so the track
        // ends sit slightly in from the pure end colours.
        linearGradient = new LinearGradient(0, h/2, w,h/2, new int[]{startColor, Color.YELLOW}, null, Shader.TileMode.CLAMP);
        seekBarPaint.setShader(linearGradient);
        seekBarPaint.setStrokeWidth(seekHight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches past either end are clamped to that end, so a fast drag still reaches it.
        float x = Math.max(seekHight, Math.min(event.getX(), getWidth() - seekHight));
        // After the clamp, this test fails only when the view is narrower than its height, where
        // the right limit falls below the left; such touches are ignored.
        if (x >= seekHight && x <= getWidth() - seekHight) {
            touchX = x;
            // The value lies in [0, 1] because touches are clamped to the track. For example,
            // w = 400, h = 40 and x = 290 give 270 / 360 = 0.75.
            lightNumber=(x-seekHight)/(getWidth()-seekHight-seekHight);
            // The listener hears every event of the gesture, including the lift, even when the
            // value has not changed.
            if (valueChangeListener != null) {
                valueChangeListener.onValueChange(lightNumber);
            }
            postInvalidate();
        }
        // Returning true for each event keeps the gesture's down, move and up events coming to
        // this view.
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero saturation gives a grey: 0 draws black, 0.75 a light grey and 1 white. This
        // replaces the yellow set in initView on every draw.
        currentPaint.setColor(Color.HSVToColor(new float[]{0,0,lightNumber}));
        canvas.drawLine(seekHight, centreY, getWidth() - seekHight, centreY, seekBarPaint);
        // The thumb is drawn in three layers: a translucent white disc, the grey centre at 0.6 of
        // the radius, and a grey ring just inside the edge.
        canvas.drawCircle(touchX, centreY, wheelRadius, roundPaint);
        canvas.drawCircle(touchX, centreY, wheelRadius * 0.6f, currentPaint);
        canvas.drawCircle(touchX, centreY, wheelRadius - roundStroke, strokePaint);
    }
    /**
     * 色值改变监听器
     *
     * @param valueChangeListener 监听器
     */
    public void setOnSeekBarValueChangeListener(OnSeekBarValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 设置起始值
     * @param progress 进度0‐1
     */
    public void setProgress(float progress) {
        // This moves the thumb and sets lightNumber; the listener is not called. Before layout
        // the width is 0, so onSizeChanged places the thumb later.
        lightNumber = progress;
        touchX = progress * (getWidth() - seekHight - seekHight) + seekHight;
        postInvalidate();
    }

    /**
     * 获取当前颜色
     *
     * @return 当前颜色
     */
    public int getColor() {
        return this.color;
    }

    /**
     * Returns the fraction last touched or set, which is 0 before either.
     */
    public float getLightNumber() {
        return lightNumber;
    }

    /**
     * 色值改变监听器
     */
    public interface OnSeekBarValueChangeListener {
        public void onValueChange(float colorProgress);
    }

}
