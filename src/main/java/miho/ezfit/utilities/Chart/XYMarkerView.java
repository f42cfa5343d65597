package miho.ezfit.utilities.Chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import miho.ezfit.R;

public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter markerViewValueFormatter;
    private final DecimalFormat format;
    private MPPointF mOffset;

    /**
     * Set by the caller. It is shown when the formatter returns a blank date.
     */
    String s_date = "";

    public XYMarkerView(Context context, ValueFormatter markerViewValueFormatter, boolean b_is_decimal) {
        super(context, R.layout.custom_marker_view);

        this.markerViewValueFormatter = markerViewValueFormatter;

        // this markerview only displays a textview
        tvContent = findViewById(R.id.tvContent);

        // Shows 12.34 as "12.3" with decimals, or as "12" without.
        format = b_is_decimal ? new DecimalFormat("##0.0") : new DecimalFormat("###");
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Bars with a height of zero show an empty marker.
        if (e.getY() != 0) {
            String xField = markerViewValueFormatter.getFormattedValue(e.getX());
            // The formatter returns a blank for an x it cannot find or an x near 0, so the stored
            // date is used instead.
            if (xField != null && xField.trim().equals(""))
                xField = getS_date();

            // The value goes on the first line and the date on the next, using the platform line
            // separator.
            String marker_text = String.format("%s%n%s", format.format(e.getY()), xField);
            tvContent.setText(marker_text);
        } else {
            tvContent.setText("");
        }
        // Called after setText, because MarkerView measures and lays itself out here, so it must
        // see the new text.
        super.refreshContent(e, highlight);
    }

    // Đặt vị trí hiển thị bong bóng tại bar
    @Override
    public MPPointF getOffset() {
        // Computed once on the first call, when the view has been laid out, then reused.
        if(mOffset == null) {
            // Center the marker horizontally and place it above the point
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }
}
