/*
 * Shows a square colour wheel image with a draggable dot and turns touches into an HSV colour.
 * onSizeChanged scales both bitmaps and sets the wheel and touch radii. onTouchEvent maps a
 * touch's angle to hue and its distance to saturation, and setColor runs that mapping in reverse
 * to place the dot. The bitmaps exist only after onSizeChanged, so layout must come before
 * drawing.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形色盘选择器
 *
 */
public class ColorPicker extends View {
    private Paint colorWheelPaint;//画笔
    private float[] colorHSV = new float[]{0f, 1f, 1f};//色值
    private float touchX;//触点x
    private float touchY;//触点y

    private float centX;//圆心x坐标
    private float colorWheelRadius;//色盘半径
    private int dotPointRadius = 15;//色点半径，决定了色盘半径实际值
    private int color;//最终选择的颜色

    private Bitmap colorWheelBitmap;//色盘
    private Bitmap colorPointBitmap;//色点
    private int paddingWidth = 5;//外围padding宽度
    private WheelColorChangerListener mWheelColorChangerListener;

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The compound assignment truncates to int: at density 2.75, 15 becomes 41 and the padding
        // 5 becomes 13.
        dotPointRadius *= getContext().getResources().getDisplayMetrics().density;//乘以屏幕密度后取整
        paddingWidth *= getContext().getResources().getDisplayMetrics().density;//乘以屏幕密度后取整
        colorWheelPaint = new Paint();
        colorWheelPaint.setAntiAlias(true);
        colorWheelPaint.setDither(true);
        colorWheelPaint.setFilterBitmap(true);//自动采样
        colorWheelPaint.setStyle(Paint.Style.FILL);
        color = Color.RED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller offered size is used for both sides, so the view is square.
        int resultSize = width > height ? height : width;
        setMeasuredDimension(resultSize, resultSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centX = Math.min(w, h) / 2f;
        colorWheelRadius = centX - dotPointRadius;//预留屏幕两边宽度
        // Both equal centX, so each size change puts the dot at the centre.
        touchX = colorWheelRadius + dotPointRadius;
        touchY = colorWheelRadius + dotPointRadius;
        //获取色盘Bitmap
        //原型图片专成bitmap图片
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picker_color_image);
        colorWheelBitmap = Bitmap.createScaledBitmap(mBitmap, (int) colorWheelRadius * 2, (int) colorWheelRadius * 2, true);
        //获取色点BitMap
        Bitmap mPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_potion_image);
        colorPointBitmap = Bitmap.createScaledBitmap(mPointBitmap, this.dotPointRadius * 2, this.dotPointRadius * 2, true);
        // From here colorWheelRadius is the touch radius, inside the drawn wheel by the padding: a
        // 600 px view at density 2 gives centX 300, a 540 px wheel image and a touch radius of
        // 260.
        colorWheelRadius -= paddingWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        float txx = x - centX;
        float txy = y - centX;
        double d = Math.sqrt((txx * txx) + (txy * txy));
        //分像限
        if (txy <= 0) {//在圆心上方
            colorHSV[0] = (float) Math.toDegrees(Math.atan2(-txy, txx));
        } else {
            colorHSV[0] = (float) (Math.toDegrees(Math.atan2(txy, -txx)) + 180.0);
        }
        //超出色盘范围时将触点限制在色盘边缘
        if (d > colorWheelRadius) {
            if (txy <= 0) {
                // Both branches project the touch onto the touch circle along its direction: a
                // touch 400 px right of centre with radius 260 puts the dot at centX + 260, centX.
                touchX = centX - (float) Math.cos(Math.atan2(-txy, txx) + Math.PI) * colorWheelRadius;
                touchY = centX + (float) Math.sin(Math.atan2(-txy, txx) + Math.PI) * colorWheelRadius;
            } else {
                touchX = centX - (float) Math.cos(Math.atan2(txy, -txx)) * colorWheelRadius;
                touchY = centX + (float) Math.sin(Math.atan2(txy, -txx)) * colorWheelRadius;
            }
        } else {//没有超出色盘范围记录当滑动值，滑动值为用户手势的实际值
            touchX = x;
            touchY = y;
        }
        postInvalidate();
        //拿到饱和度值
        colorHSV[1] = (float) (d / colorWheelRadius);
        // color changes only while a listener is set; without one, getColor keeps the colour given
        // to setColor.
        if (mWheelColorChangerListener != null) {
            if (colorHSV[2] == 0.0f) {
                colorHSV[2] = 1.0f;//0.0为黑色，1.0为原色，所以为0的时候默认为1.0（原色）
            }
            color = Color.HSVToColor(colorHSV);
            mWheelColorChangerListener.onWheelColorChange(color);
        }
        return true;
    }

    /**
     * 获取当前颜色
     *
     * @return 色值
     */
    public int getColor() {
        return color;
    }

    /**
     * 设置初始颜色
     *
     * @param color 初始值
     */
    public void setColor(int color) {
        this.color = color;
        Color.colorToHSV(color, colorHSV);//int to hsv
        float hueAngle = (float) Math.toRadians(colorHSV[0]);//角度转弧度
        // This inverts the touch mapping: pure green (hue 120, saturation 1) with radius 260 lands
        // about 130 px left of and 225 px above the centre. The listener is not called.
        touchX = (int) (-Math.cos(hueAngle + Math.PI) * colorHSV[1] * colorWheelRadius) + centX;
        touchY = (int) (Math.sin(hueAngle + Math.PI) * colorHSV[1] * colorWheelRadius) + centX;
        postInvalidate();
    }

    /**
     * 设置色值画刷变度颜色
     *
     * @param v 明度值
     */
    public void setColorHSVToV(float v) {
        // Only the stored brightness changes; the next touch builds the colour from it.
        colorHSV[2] = v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制色盘
        canvas.drawBitmap(colorWheelBitmap, dotPointRadius, dotPointRadius, colorWheelPaint);

        // Subtracting the dot radius centres the dot image on the touch point.
        canvas.drawBitmap(colorPointBitmap, touchX - dotPointRadius, touchY - dotPointRadius, colorWheelPaint);
    }

    /**
     * 滚轮选择监听器
     *
     * @param mWheelColorChangerListener 监听器
     */
    public void setOnRoundnessWheelColorChangerListener(WheelColorChangerListener mWheelColorChangerListener) {
        this.mWheelColorChangerListener = mWheelColorChangerListener;
    }

    /**
     * 滚轮色值改变监听器
     */
    public interface WheelColorChangerListener {
        /**
         * 色值值改变
         *
         * @param Color 当前颜色
         */
        void onWheelColorChange(int Color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //未经过布局时位图尚未创建
        if (colorWheelBitmap != null) {
            colorWheelBitmap.recycle();
        }
        if (colorPointBitmap != null) {
            colorPointBitmap.recycle();
        }
    }
}
