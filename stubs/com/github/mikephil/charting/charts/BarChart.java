// Stand-in for MPAndroidChart's BarChart: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws each data set's bars as plain rectangles scaled to the view, each bar's value above it
 * (through the data's formatter) and its x label under it (through the x axis' formatter, asked in
 * the order of the entries), and the description. Without data it draws the no-data text. A tap
 * on a bar selects it: the listener is told, and the marker is refreshed and drawn at the bar.
 */
public class BarChart extends BarLineChartBase<BarData> {
    /**
     * The flag is stored but never read: this stub draws no shadow behind the bars, unlike
     * MPAndroidChart, which draws a full-height shadow bar behind each bar when the flag is set.
     */
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    // The mapping of the last draw, used to find a tapped bar.
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;
    private boolean drawn;

    private BarEntry selected;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** True: values are written above the bars; false: inside their top. */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    @Override
    protected void onDataChanged() {
        selected = null;
        drawn = false;
    }

    private static boolean hasEntries(BarData data) {
        return data != null && data.getEntryCount() > 0;
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private static String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawn = false;
        BarData data = getData();
        if (!hasEntries(data)) {
            Paint info = getPaint(PAINT_INFO);
            canvas.drawText(getNoDataText(), getWidth() / 2f, getHeight() / 2f, info);
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        float halfBar = data.getBarWidth() / 2f;

        // Value range: x from the first bar's left edge to the last one's right edge; y from the
        // left axis' minimum (or 0) to the highest bar plus the axis' space on top.
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float lowest = 0f;
        float highest = 0f;
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX() - halfBar);
                xMax = Math.max(xMax, e.getX() + halfBar);
                lowest = Math.min(lowest, e.getY());
                highest = Math.max(highest, e.getY());
            }
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        yMin = getAxisLeft().hasAxisMinimum() ? getAxisLeft().getAxisMinimum() : lowest;
        yMax = Math.max(highest, yMin);
        yMax += (yMax - yMin) * getAxisLeft().getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // The x labels, asked once per draw in entry order (a formatter may count its calls).
        XAxis xAxis = getXAxis();
        // MPAndroidChart asks the x axis formatter for the values at its own computed label
        // positions, whose number and spacing follow the label count and granularity, rather than
        // for one label per bar as here.
        String[][] labels = new String[sets.size()][];
        float labelExtent = 0f;
        if (xAxis.isEnabled()) {
            labelPaint.setTextSize(dp(xAxis.getTextSize()));
            labelPaint.setColor(xAxis.getTextColor());
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            ValueFormatter formatter = xAxis.getValueFormatter();
            for (int s = 0; s < sets.size(); s++) {
                IBarDataSet set = sets.get(s);
                labels[s] = new String[set.getEntryCount()];
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float x = set.getEntryForIndex(i).getX();
                    String label = formatter != null ? formatter.getAxisLabel(x, xAxis) : String.valueOf(x);
                    labels[s][i] = label != null ? label : "";
                    float w = labelPaint.measureText(labels[s][i]);
                    labelExtent = Math.max(labelExtent,
                            (float) (Math.abs(w * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
                }
            }
        }

        float gap = dp(4);
        // The margins here are fixed dp values, whereas MPAndroidChart computes its offsets from
        // axis label sizes and the legend. This stub also draws no grid lines, axis lines or
        // legend, which the library draws by default.
        content.set(getPaddingLeft() + dp(40), getPaddingTop() + dp(30),
                getWidth() - getPaddingRight() - dp(10),
                getHeight() - getPaddingBottom() - labelExtent - 2 * gap);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        float base = toPixelY(Math.max(yMin, Math.min(0f, yMax)));
        boolean drawValues = data.getEntryCount() < getMaxVisibleValueCount();
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = toPixelX(e.getX());
                float top = toPixelY(e.getY());
                bar.set(toPixelX(e.getX() - halfBar), Math.min(top, base), toPixelX(e.getX() + halfBar), Math.max(top, base));
                canvas.drawRect(bar, barPaint);

                if (drawValues) {
                    String value = format(data.getValueFormatter(), e.getY());
                    float y = drawValueAboveBar ? bar.top - gap : bar.top + gap + valuePaint.getTextSize();
                    canvas.drawText(value, cx, y, valuePaint);
                }

                if (labels[s] != null) {
                    // Each label is centred on a point under its bar and turned about it.
                    float ly = content.bottom + gap + labelExtent / 2f;
                    Paint.FontMetrics fm = labelPaint.getFontMetrics();
                    canvas.save();
                    canvas.rotate(xAxis.getLabelRotationAngle(), cx, ly);
                    canvas.drawText(labels[s][i], cx, ly - (fm.ascent + fm.descent) / 2f, labelPaint);
                    canvas.restore();
                }
            }
        }
        drawn = true;

        Description description = getDescription();
        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            descriptionPaint.setTextSize(dp(description.getTextSize()));
            descriptionPaint.setColor(description.getTextColor());
            if (description.getPosition() != null) {
                canvas.drawText(description.getText(), description.getPosition().x,
                        description.getPosition().y, descriptionPaint);
            } else {
                canvas.drawText(description.getText(), getWidth() - getPaddingRight() - gap,
                        getPaddingTop() + gap + descriptionPaint.getTextSize(), descriptionPaint);
            }
        }

        IMarker marker = getMarker();
        if (selected != null && marker != null) {
            marker.draw(canvas, toPixelX(selected.getX()), toPixelY(selected.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is the only gesture handled here. MPAndroidChart also drags and pinch-zooms by
        // default and draws the selected bar in its highlight colour; this stub does neither.
        if (!drawn || !hasEntries(getData())) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX(), event.getY());
        }
        return true;
    }

    /** Selects the bar under the point, or nothing when no bar is there. */
    private void select(float px, float py) {
        BarEntry hit = null;
        int hitSet = -1;
        if (content.contains(px, py)) {
            List<IBarDataSet> sets = getData().getDataSets();
            float halfBar = getData().getBarWidth() / 2f;
            for (int s = 0; s < sets.size() && hit == null; s++) {
                IBarDataSet set = sets.get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (px >= toPixelX(e.getX() - halfBar) && px <= toPixelX(e.getX() + halfBar)) {
                        hit = e;
                        hitSet = s;
                        break;
                    }
                }
            }
        }
        selected = hit;
        OnChartValueSelectedListener listener = getOnChartValueSelectedListener();
        if (hit == null) {
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            Highlight h = new Highlight(hit.getX(), hit.getY(), hitSet);
            if (listener != null) {
                listener.onValueSelected(hit, h);
            }
            // Read after the listener, which may set or remove the marker.
            IMarker marker = getMarker();
            if (marker != null) {
                marker.refreshContent(hit, h);
            }
        }
        invalidate();
    }
}
