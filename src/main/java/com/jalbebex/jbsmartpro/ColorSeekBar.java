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

/**
 * 色值值选择器
 *
 */
public class ColorSeekBar extends View {

    private Paint seekBarPaint;//进度条画笔
    private Paint roundPaint;//白色圆画笔
    private Paint currentPaint;//当前颜色画笔
    private Paint strokePaint;//圆形颜色边线

    private int mHight;
    private int mWidth;
    private float wheelRadius;
    private float seekHight;
    private float touchX;
    private float centreY;

    private float[] colorHSV = new float[]{1f, 1f, 1f};//色值色度0‐360度，饱和度不能变0‐1，当前明度0‐1
    private int color;
    private OnSeekBarValueChangeListener valueChangeListener;

    private float roundStroke;

    public ColorSeekBar(Context context) {
        super(context);
        initView();
    }
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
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
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(roundStroke);
        color = Color.RED;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHight = h;
        mWidth = w;
        // The track is inset by h/2 at each end, so a thumb of radius h/2 fits at both ends. For
        // example, w = 400 and h = 40 give a track from 20 to 380.
        seekHight = (float) (h * 0.5);//偏移量为进度条高度一半
        wheelRadius = (float) (h * 0.5);
        // The thumb is placed at the stored brightness, at first full: the right end.
        touchX = colorHSV[2] * (w - seekHight - seekHight) + seekHight;
        centreY = (float) (h * 0.5);
        seekBarPaint.setStrokeWidth(seekHight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches past either end are clamped to that end, so a fast drag still reaches it.
        float x = Math.max(seekHight, Math.min(event.getX(), getWidth() - seekHight));
        if (x >= seekHight && x <= getWidth() - seekHight) {
            touchX = x;
            invalidate();
            // Brightness is (x - h/2) / (w - h). With the example above, x = 200 gives 180 /
            // 360 = 0.5. The current colour follows it.
            colorHSV[2] = (x - seekHight) / (getWidth() - seekHight - seekHight);
            color = Color.HSVToColor(colorHSV);
            if (valueChangeListener != null) {
                valueChangeListener.onValueChange(Color.HSVToColor(colorHSV), colorHSV[2]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient is rebuilt on every draw. It runs from black to the current hue and
        // saturation at full brightness, across the whole width rather than only the track.
        LinearGradient linearGradient = new LinearGradient(0, mHight / 2, mWidth, mHight / 2, new int[]{Color.BLACK, Color.HSVToColor(new float[]{colorHSV[0], colorHSV[1], 1f})}, null, Shader.TileMode.CLAMP);
        seekBarPaint.setShader(linearGradient);
        currentPaint.setColor(Color.HSVToColor(colorHSV));
        canvas.drawLine(seekHight, centreY, getWidth() - seekHight, centreY, seekBarPaint);
        canvas.drawCircle(touchX, centreY, wheelRadius, roundPaint);
        canvas.drawCircle(touchX, centreY, wheelRadius * 0.6f, currentPaint);
        // The gray ring is inset by its own stroke width.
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
     *
     * @param color 起始颜色
     */
    public void setColor(int color) {
        // Touches write color too, so getColor returns the colour last set or picked.
        this.color = color;
        Color.colorToHSV(color, this.colorHSV);//int to hsv
        // Before layout the width and inset are 0, so this gives 0. onSizeChanged then places the
        // thumb at the stored brightness.
        touchX = colorHSV[2] * (getWidth() - seekHight - seekHight) + seekHight;
        invalidate();
    }

    /**
     * 获取当前颜色
     *
     * @return 当前颜色
     */
    public int getColor() {
        return this.color;
    }

    public float getColorProgress() {
        return colorHSV[2];
    }

    /**
     * 色值改变监听器
     */
    public interface OnSeekBarValueChangeListener {
        public void onValueChange(int color, float colorProgress);
    }

}
