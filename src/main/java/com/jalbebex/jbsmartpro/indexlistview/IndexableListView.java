package com.jalbebex.jbsmartpro.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView with a section index bar down its right edge. The bar shows the sections of a
 * SectionIndexer adapter once setFastScrollEnabled(true) is called (which shows this bar instead
 * of the platform fast scroller). Touching or dragging on the bar selects the first row of the
 * section under the finger.
 */
public class IndexableListView extends ListView {

    private SectionIndexer indexer;
    private boolean indexBarEnabled;
    private boolean barTouched;
    private float barWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 20 * density;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexBarEnabled = enabled;
        invalidate();
    }

    private Object[] sections() {
        if (!indexBarEnabled || indexer == null) return null;
        Object[] sections = indexer.getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null) return;
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
        paint.setTextSize(Math.min(slot * 0.8f, barWidth * 0.7f));
        float x = getWidth() - barWidth / 2;
        for (int i = 0; i < sections.length; i++) {
            float y = getPaddingTop() + slot * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] sections = sections();
        if (sections != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                barTouched = ev.getX() >= getWidth() - barWidth;
            }
            if (barTouched) {
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
                int section = (int) ((ev.getY() - getPaddingTop()) / slot);
                section = Math.max(0, Math.min(sections.length - 1, section));
                setSelection(indexer.getPositionForSection(section));
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    barTouched = false;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
