// Stand-in for MPAndroidChart's Chart: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: it keeps the data, the components and the listeners that the code sets. It is a
 * ViewGroup so that views can be laid over it: a child with FrameLayout.LayoutParams is placed by
 * their gravity, any other child at the top left. Subclasses draw the data.
 */
public abstract class Chart<T> extends ViewGroup {

    /** getPaint: the paint of the text drawn when there is no data. */
    public static final int PAINT_INFO = 7;

    private final Paint infoPaint;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private T data;

    private final Rect container = new Rect();
    private final Rect childRect = new Rect();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12));
    }

    /** Converts dp to pixels for this view's display. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The paint for which (PAINT_INFO), or null for any other value. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setData(T data) {
        this.data = data;
        onDataChanged();
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data: the no-data text shows again. */
    public void clear() {
        this.data = null;
        onDataChanged();
        invalidate();
    }

    /** Called when the data is set or cleared. */
    protected void onDataChanged() {
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Null removes the marker. */
    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    /** No animation here: the chart is simply redrawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        container.set(getPaddingLeft(), getPaddingTop(),
                right - left - getPaddingRight(), bottom - top - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int gravity = Gravity.TOP | Gravity.START;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) lp).gravity != -1) {
                gravity = ((FrameLayout.LayoutParams) lp).gravity;
            }
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(),
                    container, childRect, getLayoutDirection());
            child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }
}
