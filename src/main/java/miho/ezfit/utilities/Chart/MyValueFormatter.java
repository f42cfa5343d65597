/*
 * Formats chart numbers with digit grouping and optionally one decimal, and appends a unit suffix
 * to value labels and to positive y-axis labels.
 */
package miho.ezfit.utilities.Chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {
    private final DecimalFormat mFormat;
    private  String suffix;

    public MyValueFormatter(String suffix, boolean b_decimal) {
        mFormat = b_decimal ?  new DecimalFormat("###,###,###,##0.0") : new DecimalFormat("###,###,###,###");
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;

        // Values that truncate to 0, e.g. 0.4, give an empty string instead of a number.
        return i == 0 ? "" : mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // X-axis labels never get the suffix, and y-axis labels at or below 0 drop it too.
        if (axis instanceof XAxis) {
            return mFormat.format(value); // -> tắt đơn vị ở nhãn trục x,
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
