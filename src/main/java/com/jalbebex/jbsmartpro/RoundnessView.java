/*
 * Draws a filled circle that can pulse, as a tip indicator. startAnimation(true) runs a looping
 * BarAnimation that grows the drawn radius from wheelRadius by a fifth and back again, with a gray
 * outline ring. startClickAnimation runs one grow-and-shrink without the ring. The animation
 * writes animationRadius and requests redraws, onDraw reads it while isAnimation is set, and
 * onMeasure reserves room for the largest radius plus the ring's stroke.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 可设置动画的圆形引导提示View
 */
public class RoundnessView extends View {
    /**
     * Set while either animation runs; onDraw then uses animationRadius instead of wheelRadius.
     */
    private boolean isAnimation;
    /**
     * 动画执行
     */
    private BarAnimation barAnimation;
    /**
     * 动画变化的半径
     */
    private float animationRadius;
    /**
     * 圆圈半径
     */
    private float wheelRadius;
    /**
     * 圆圈画笔
     */
    private Paint wheelPaint;
    /**
     * 圆圈画笔的颜色
     */
    private int wheelColor;
    /**
     * 动画缩放比例
     */
    private float zoomNumber;
    /**
     * View约束动画线条画笔
     */
    private Paint linePaint;
    /**
     * View约束动画线条宽度
     */
    private float lineWidth;
    /**
     * True only during a click pulse; it leaves out the outline ring.
     */
    private boolean isClickAnimation;

    /**
     * 开始动画
     *
     * @param isStart true 启动动画 false 停止动画
     */
    public void startAnimation(boolean isStart) {
        isAnimation = isStart;
        if (isStart) {
            // The pulse restarts from the resting radius; zoomNumber is a fifth of it, so a 10 px
            // circle grows to 12 px.
            animationRadius = wheelRadius;
            zoomNumber = animationRadius * 0.2f;
            startAnimation(barAnimation);
        } else {
            // Clearing and redrawing sends onDraw back to the resting wheelRadius.
            clearAnimation();
            invalidate();
        }
    }

    /**
     * 设置圆圈的点击动画,只执行一次 <br/>
     * 如有需要每次点击都执行动画,请在每次点击事件中调用此方法
     */
    public void startClickAnimation() {
        isClickAnimation = true;
        isAnimation = true;
        // A new animation is built on each call: 300 ms out, reversed once, so the circle grows
        // and shrinks back over about 600 ms.
        BarAnimation clickAnimation = new BarAnimation();
        clickAnimation.setDuration(300);
        clickAnimation.setRepeatMode(Animation.REVERSE);
        clickAnimation.setRepeatCount(1);
        animationRadius = wheelRadius;
        zoomNumber = animationRadius * 0.2f;
        startAnimation(clickAnimation);
        // onAnimationEnd resets both flags, so the next draw shows the resting circle again.
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isClickAnimation = false;
                isAnimation = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    public boolean getIsAnimation() {
        return isAnimation;
    }

    public RoundnessView(Context context) {
        super(context);
        init(null);
    }

    public RoundnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundnessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * 初始化属性
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // With the one-argument constructor attrs is null, and the attribute defaults below apply.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.RoundnessView);
        // The defaults are 10 px for the radius and green for the color.
        wheelRadius = a.getDimension(R.styleable.RoundnessView_wheelRadius,
                10);
        wheelColor = a.getColor(R.styleable.RoundnessView_wheelColor,
                Color.GREEN);
        // The TypedArray must be recycled once its values are read.
        a.recycle();
        animationRadius = wheelRadius;
        zoomNumber = animationRadius * 0.2f;
        wheelPaint = new Paint();
        wheelPaint.setStyle(Paint.Style.FILL);
        wheelPaint.setAntiAlias(true);
        wheelPaint.setColor(wheelColor);
        barAnimation = new BarAnimation();
        // Reverse plus infinite repeat makes the looping pulse swing 1000 ms out and 1000 ms back
        // until startAnimation(false) clears it.
        barAnimation.setRepeatMode(Animation.REVERSE);
        barAnimation.setRepeatCount(Animation.INFINITE);
        barAnimation.setDuration(1000);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // lineWidth also counts in onMeasure, so the ring's stroke fits inside the view.
        lineWidth = getResources().getDimension(R.dimen.color_view_width);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.rgb(200, 200, 200));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = (int) wheelRadius * 2 + getPaddingLeft() + getPaddingRight();
        int high = (int) wheelRadius * 2 + getPaddingTop() + getPaddingBottom();
        int size = Math.min(width, high);
        setMeasuredDimension(size, size);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAnimation) {
            // Both the fill and the ring use the animated radius; the ring is skipped during a
            // click pulse.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, animationRadius,
                    wheelPaint);
            if (!isClickAnimation) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, animationRadius,
                        linePaint);
            }
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, wheelRadius,
                    wheelPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The given measure specs are replaced by a fixed size that fits the largest pulse plus
        // stroke on both sides: radius 10, zoom 2 and line width 1 give 2*10 + 2*2 + 2*1 = 26 px
        // each way.
        setMeasuredDimension((int) (wheelRadius * 2 + zoomNumber * 2 + lineWidth * 2),
                (int) (wheelRadius * 2 + zoomNumber * 2 + +lineWidth * 2));
    }

    /**
     * 设置圆圈的背景颜色
     * @param color
     */
    public void setWheelViewColor(int color) {
        // The new color is used from the next draw, which invalidate requests.
        wheelColor = color;
        wheelPaint.setColor(wheelColor);
        invalidate();
    }

    /**
     * 获取圆圈的背景颜色
     * @return
     */
    public int getWheelViewColor() {
        return wheelColor;
    }

    /**
     * 圈圈动画
     *
     */
    private class BarAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The radius grows linearly, e.g. at time 0.5 with radius 10 and zoom 2 it is 11; a
            // time of exactly 1.0 leaves the last value in place.
            if (interpolatedTime < 1.0f) {
                animationRadius = wheelRadius + zoomNumber * interpolatedTime;
                // postInvalidate asks for a redraw that reads the new radius.
                postInvalidate();
            }
        }
    }
}
