// Stand-in for MPAndroidChart (chart renderer): a bar chart view that keeps its BarData and draws the bars,
// the x labels (through the x axis value formatter, below or above the bars) and the left axis values.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;
    private static final int LABEL_COUNT = 6;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private boolean mFitBars, mPinchZoom = true, mDrawBarShadow, mDrawGridBackground;
    private int mMaxVisibleCount = 100;
    private float mPhaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * density);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(density);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /**
     * The count is stored but unused. This stub never draws value labels above the bars, which
     * MPAndroidChart does when fewer entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * Only stored: the view handles no touch, so there is none of MPAndroidChart's zooming,
     * dragging or highlighting.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * This flag and the grid-background flag are stored but do not change the drawing.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Lets the bars rise from the x axis to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The description, legend, right axis and grid lines are never drawn, unlike in
        // MPAndroidChart. The left axis always runs from zero to the data's largest value rather
        // than a rounded range.
        if (mData == null || mData.getEntryCount() == 0) return;
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        float pad = mFitBars ? BAR_WIDTH / 2f : (xMax == xMin ? 0.5f : 0f);
        float rangeMin = xMin - pad, range = xMax + pad - rangeMin;
        float yMax = mData.getYMax() > 0 ? mData.getYMax() : 1f;
        float textH = mTextPaint.getTextSize(), gap = textH / 2;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean yLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();

        float left = getPaddingLeft() + gap, right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + gap + (xLabels && !bottom ? textH + gap : 0);
        float base = getHeight() - getPaddingBottom() - gap - (xLabels && bottom ? textH + gap : 0);
        if (yLabels) {
            left += mTextPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(yMax, mAxisLeft)) + gap;
            for (int i = 0; i <= 4; i++) {
                float v = yMax * i / 4, y = base - (base - top) * i / 4;
                String label = mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft);
                canvas.drawText(label, left - gap - mTextPaint.measureText(label), y + textH / 3, mTextPaint);
            }
        }
        if (right <= left || base <= top) return;
        float scaleX = (right - left) / range, scaleY = (base - top) / yMax;

        canvas.save();
        canvas.clipRect(left, top, right, base);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            mBarPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + (e.getX() - BAR_WIDTH / 2 - rangeMin) * scaleX;
                canvas.drawRect(x0, base - e.getY() * mPhaseY * scaleY, x0 + BAR_WIDTH * scaleX, base, mBarPaint);
            }
        }
        canvas.restore();
        canvas.drawLine(left, base, right, base, mLinePaint);

        if (xLabels) {
            float g = Math.max(mXAxis.getGranularity(), 1e-3f);
            float step = Math.max(g, (float) Math.ceil(range / LABEL_COUNT / g) * g);
            float labelY = bottom ? base + gap + textH : top - gap;
            for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax; v += step) {
                String label = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
                if (label == null) continue;
                float x = left + (v - rangeMin) * scaleX - mTextPaint.measureText(label) / 2;
                canvas.drawText(label, x, labelY, mTextPaint);
            }
        }
    }
}
