/*
 * Turns an x value into the date label of the bar at that exact position, for use as marker text.
 */
package miho.ezfit.utilities.Chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

/**
 * Custom formatter for the MarkerView values
 */
public class MarkerViewValueFormatter extends ValueFormatter {

    private ArrayList<Float> listF_x_barEntry;
    private ArrayList<String> arrayListDate;

    public MarkerViewValueFormatter(ArrayList<Float> listF_x_barEntry, ArrayList<String> arrayListDate) {
        this.listF_x_barEntry = listF_x_barEntry;
        this.arrayListDate = arrayListDate;
    }

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        String date = "";

        int int_index = listF_x_barEntry.indexOf(value);
        if (int_index >= 0 && int_index < arrayListDate.size()) {
            date = arrayListDate.get(int_index);
        } else {
            date = "";
        }
        // Returns empty when the value truncates to 0 or matches no bar, e.g. x 2.5 with bars at 2
        // and 3.
        return i == 0 ? "" : date;
    }
}
