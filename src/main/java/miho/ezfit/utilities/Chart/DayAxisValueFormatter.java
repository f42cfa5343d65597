/*
 * Builds sparse date labels for a bar chart's x axis by matching each x value to a bar position in
 * listF_x_barEntry, whose index picks a string from arrayListDate. Counters kept between calls
 * make the result depend on the order in which labels are requested, and a value at or below the
 * first bar position resets them. Normally only the first, second and last counted slots show a
 * date.
 */
package miho.ezfit.utilities.Chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import miho.ezfit.utilities.Settings;

public class DayAxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private int idx_of = 0;
    private int i_show_date = 0; // giới hạn số lưọng hiển thị
    private ArrayList<Float> listF_x_barEntry;
    private ArrayList<String> arrayListDate;

    public DayAxisValueFormatter(BarLineChartBase<?> chart, ArrayList<Float> listF_x_barEntry, ArrayList<String> arrayListDate) {
        this.chart = chart;
        this.listF_x_barEntry = listF_x_barEntry;
        this.arrayListDate = arrayListDate;
    }

    /**
     * Requires a non-empty listF_x_barEntry, because its first element is read on every call.
     */
    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        boolean bol_execute_ok = false;

        String date = "";

        // bắt đầu lại khi mới vào hoặc sang tuần mới
        if (value <= listF_x_barEntry.get(0)) {
            idx_of = 0; // lấy item đầu tiên của tuần
            i_show_date = 0;
        }

        // i + 4 vì trường hợp tuần đầu bị lệch các moc x
        if ( idx_of <= listF_x_barEntry.size() - 1 && (i + 4) >= listF_x_barEntry.get(idx_of) && idx_of <= listF_x_barEntry.size() - 1) {
            idx_of++;
            bol_execute_ok = true;
        }

        // indexOf needs an exact Float match, so a value that falls between bars gets an empty
        // date.
        int int_index = listF_x_barEntry.indexOf(value);
        if (int_index >= 0 && int_index < arrayListDate.size()) {
            date = arrayListDate.get(int_index);
        } else {
            date = "";
        }


        if (bol_execute_ok) {
            int i_idx_first = 0;
            int i_idx_second = 0;
            int i_idx_last = 0;
            // offset of the date shown at the last label position
            int i_idx_last_offset = 0;
            int i_size_lnd = listF_x_barEntry.size();

            // With 9 bars, slots 0, 2 and 7 show, and slot 7 takes date 8; with 10 bars, slot 7
            // takes date 9. Other sizes leave every slot at 0, so only slot 0 shows.
            switch (i_size_lnd) {
                case 1:
                case 2:
                case 3:
                case 4:
                    i_idx_first = 0;
                    i_idx_second = 1;
                    i_idx_last = i_size_lnd - 1;
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                    i_idx_first = 0;
                    i_idx_second = 2;
                    i_idx_last = i_size_lnd - 1;
                    break;

                case 9:
                    i_idx_first = 0;
                    i_idx_second = 2;
                    i_idx_last = i_size_lnd - 2;
                    i_idx_last_offset = 1;
                    break;

                case 10:
                    i_idx_first = 0;
                    i_idx_second = 2;
                    i_idx_last = i_size_lnd - 3;
                    i_idx_last_offset = 2;
                    break;
                default:
                    break;
            }

            // When labels are rotated, every counted slot shows its own date.
            if (Settings.xLabelRotation != 0) {
                date = arrayListDate.get(i_show_date);
            } else {
                if (i_show_date == i_idx_first || i_show_date == i_idx_second || i_show_date == i_idx_last) {
                    if (i_show_date == i_idx_last) {
                        date = arrayListDate.get(i_show_date + i_idx_last_offset);
                    } else {
                        date = arrayListDate.get(i_show_date);
                    }

                } else {
                    date = "";
                }
            }

            i_show_date++;
        }

        // Values that truncate to 0, such as 0.6, always return an empty label.
        return i == 0 ? "" : date;
    }
}
