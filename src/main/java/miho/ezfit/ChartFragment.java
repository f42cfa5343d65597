/*
 * Shows one exercise's logged history as three bar charts: the highest nonzero weight per date,
 * the total repetitions per date, and the repetitions of single sets up to Settings.limitForChart
 * of them. The exercise comes in through the argument bundle built by newInstance and read back in
 * onCreate. onCreateView styles the three chart views and starts a background task that reads
 * dates, then entry ids, then set values from ActivityDB, filling three list fields. When the task
 * finishes on the UI thread, each list becomes a list of date labels and matching x positions.
 * setCharView then styles the chart and a chartExercise method adds the bars; both walk the list
 * in reverse, so label k and bar k name the same date.
 */
package miho.ezfit;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.Semaphore;

import miho.ezfit.model.DateValuesExercise;
import miho.ezfit.model.Exercise;
import miho.ezfit.model.ValuesExercise;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Chart.DayAxisValueFormatter;
import miho.ezfit.utilities.Chart.MarkerViewValueFormatter;
import miho.ezfit.utilities.Chart.MyValueFormatter;
import miho.ezfit.utilities.Chart.VerticalTextView;
import miho.ezfit.utilities.Chart.XYMarkerView;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

public class ChartFragment extends Fragment {
    /**
     * Root view from onCreateView; its context is used for resources and for the database reads
     * done by the background task.
     */
    private View vw;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Exercise exercise;
    private String mParam2;
    /**
     * Records of single sets for the series chart, filled by the background task and capped at
     * Settings.limitForChart entries across all dates.
     */
    private ArrayList<DateValuesExercise> dateValuesExerciseArrayList;
    /**
     * Holds one shared object per date, appended once for every set with a nonzero weight, so a
     * date fills consecutive slots that all point to the same object holding that date's final
     * maximum.
     */
    private ArrayList<DateValuesExercise> maxWeightDateValuesExerciseArrayList;
    /**
     * Holds one shared object per date, appended once for every set, so each date's slots all show
     * its final totals.
     */
    private ArrayList<DateValuesExercise> sumDateValuesExerciseArrayList;
    /**
     * The three charts: max weight, per-date sum, and single sets.
     */
    private com.github.mikephil.charting.charts.BarChart chartViewMaxWeight;
    private com.github.mikephil.charting.charts.BarChart chartViewSum;
    private com.github.mikephil.charting.charts.BarChart chartViewSer;

    private static ChartFragment fragment;
    /**
     * Static, so it is shared by every instance; set from the inflated view's context and used to
     * show and hide the wait indicator.
     */
    private static MainActivity ma;

    /**
     * The exercise is stored under ARG_PARAM1; onCreateView calls exercise.getName(), so a
     * fragment created without these arguments fails there.
     */
    public static ChartFragment newInstance(Exercise exercise, String param2) {
        ChartFragment fragment = new ChartFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, exercise);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ChartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            exercise = (Exercise) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vw = inflater.inflate(R.layout.fragment_chart, container, false);

        // The host must be a MainActivity, or this cast throws.
        ma = (MainActivity)vw.getContext();

        ma.hideKeyboard();

        TextView exercise_name = vw.findViewById(R.id.textExercise_name);
        exercise_name.setText(exercise.getName());

        // New lists on every view creation, so the task started below fills empty lists rather
        // than appending to data from an earlier view.
        maxWeightDateValuesExerciseArrayList = new ArrayList<>();
        sumDateValuesExerciseArrayList = new ArrayList<>();
        dateValuesExerciseArrayList = new ArrayList<>();

        chartViewMaxWeight = vw.findViewById(R.id.chart_view_max_weight);
        chartViewSum = vw.findViewById(R.id.chart_view_sum);
        chartViewSer = vw.findViewById(R.id.chart_view_ser);

        // Zoom and scaling are turned off on all three charts, because bar widths and positions
        // are computed to fit the data into the fixed view.
        chartViewMaxWeight.setDoubleTapToZoomEnabled(false);
        chartViewMaxWeight.setPinchZoom(false);
        chartViewMaxWeight.setScaleEnabled(false);

        chartViewSum.setDoubleTapToZoomEnabled(false);
        chartViewSum.setPinchZoom(false);
        chartViewSum.setScaleEnabled(false);

        chartViewSer.setDoubleTapToZoomEnabled(false);
        chartViewSer.setPinchZoom(false);
        chartViewSer.setScaleEnabled(false);

        chartViewMaxWeight.setNoDataText(getResources().getString(R.string.empty_exercises));
        // PAINT_INFO is the paint the chart library uses for its no-data message, so changing it
        // here styles that message.
        Paint p = chartViewMaxWeight.getPaint(Chart.PAINT_INFO);
        p.setTextSize(40);
        p.setColor(ContextCompat.getColor(vw.getContext(), R.color.hint_color_dark));
        chartViewMaxWeight.invalidate();

        chartViewSum.setNoDataText(getResources().getString(R.string.empty_exercises));
        p = chartViewSum.getPaint(Chart.PAINT_INFO);
        p.setTextSize(40);
        p.setColor(ContextCompat.getColor(vw.getContext(), R.color.hint_color_dark));
        chartViewSum.invalidate();

        chartViewSer.setNoDataText(getResources().getString(R.string.empty_exercises));
        p = chartViewSer.getPaint(Chart.PAINT_INFO);
        p.setTextSize(40);
        p.setColor(ContextCompat.getColor(vw.getContext(), R.color.hint_color_dark));
        chartViewSer.invalidate();

        // Loading starts only after all three views are configured, since onPostExecute draws into
        // them.
        barChart();

        return vw;
    }

    private void barChart(){
        // The wait indicator shown here is hidden at the end of onPostExecute.
        ma.waitCircleStart();
        new BarChart().execute();
    }

    /**
     * Resets and styles one chart, binding its x-axis labels and tap marker to the given x
     * positions and dates. It is called before the matching chartExercise method supplies the
     * bars. type is drawn as a vertical label on the left, and withIdMax is passed on to the value
     * formatter and the marker.
     */
    private void setCharView(com.github.mikephil.charting.charts.BarChart chartView, String description_text, ArrayList<Float> list_x_barEntry, ArrayList<String> arrayListDate, String type, boolean withIdMax){
        // Clearing removes data and highlights from any earlier load before the chart is styled
        // again.
        chartView.clear();
        chartView.setBackground(ContextCompat.getDrawable(vw.getContext(), R.drawable.border_anychart_light_theme));

        chartView.setDrawBarShadow(false);
        chartView.setDrawValueAboveBar(true);

        chartView.getDescription().setEnabled(true);
        Description description = new Description();
        description.setText(description_text);
        description.setTextColor(ContextCompat.getColor(vw.getContext(), R.color.hint_color_dark));
        // The x position is half the screen width plus 4dp per character. For a 20-character text
        // it is screen_sizeX/2 + dpToPx(80), which moves longer texts further right.
        description.setPosition(Settings.screen_sizeX/2 + Settings.dpToPx(description.getText().length()*4), Settings.dpToPx(20));
        description.setTextSize(14f);
        chartView.setDescription(description);

        chartView.setMaxVisibleValueCount(Settings.limitForChart + 4);

        chartView.setDrawGridBackground(false);

        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chartView, list_x_barEntry, arrayListDate);
        MarkerViewValueFormatter xAxisFormatterMarkerView = new MarkerViewValueFormatter(list_x_barEntry, arrayListDate);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        int limitLabelForChart;
        // The number of labels is the date count, up to Settings.limitForChart. The extra 2 on the
        // next line covers the empty bars that the chartExercise methods add at both ends.
        if(arrayListDate.size() < Settings.limitForChart){
            limitLabelForChart = arrayListDate.size();
        } else{
            limitLabelForChart = Settings.limitForChart ;
        }
        xAxis.setLabelCount(limitLabelForChart + 2, true);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelRotationAngle(Settings.xLabelRotation);

        // withIdMax is true only for the max-weight chart in this class.
        MyValueFormatter custom = new MyValueFormatter("", withIdMax);

        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // The left axis starts at zero, so the zero-height padding bars rest on the baseline.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(14f);

        chartView.getXAxis().setTextColor(ContextCompat.getColor(vw.getContext(), R.color.holo_dark_theme));
        chartView.getLegend().setTextColor(ContextCompat.getColor(vw.getContext(), R.color.hint_color_dark));

        // The marker formatter gets the same positions and dates as the axis formatter, so tapped
        // bars and axis labels agree.
        XYMarkerView mv = new XYMarkerView(getContext(), xAxisFormatterMarkerView, withIdMax);
        mv.setChartView(chartView); // For bounds control
        chartView.setMarker(mv); // Set the marker to the chartView

        chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Zero-height bars include the empty first and last bars. The marker is removed so
                // tapping them shows nothing.
                if (e.getY() == 0) {
                    chartView.setMarker(null);
                } else{
                    // indexOf boxes e.getX() into a Float and compares with Float.equals, so only
                    // an exact match of the last position picks the last date.
                    if ((list_x_barEntry.indexOf(e.getX()))==(list_x_barEntry.size()-1)){
                        String s_date = arrayListDate.get(arrayListDate.size()-1);
                        mv.setS_date(s_date);
                        mv.refreshContent(e, h);
                    }
                    // The marker is set again because an earlier tap on a zero-height bar may have
                    // removed it.
                    chartView.setMarker(mv);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chartView.animateXY(2000, 2000);

        // don't forget to refresh the drawing
        chartView.invalidate();


        // The label is added as a child view of the chart, placed at its left edge and centered
        // vertically. The layout params need a size so that gravity takes effect.
        VerticalTextView textView = new VerticalTextView(getActivity(), null);
        textView.setText(type);
        // you need set width and height to have gravity work
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        chartView.addView(textView, params);
    }


    /**
     * Not static, so it reads the fragment's vw, exercise and list fields. doInBackground runs on
     * a worker thread and onPostExecute runs on the UI thread afterwards.
     */
    private class BarChart extends AsyncTask<Void,Void,String> {
        @Override
        protected String doInBackground(Void... params) {

            // Each date below gets its own max accumulator and sum accumulator, shared by all of
            // that date's sets.
            ArrayList<String> arrayListDate = ActivityDB.readDateExerciseFromDB(vw.getContext(), exercise.getName(), false);

            for(String s_date : arrayListDate){
                DateValuesExercise dateValuesExercise = new DateValuesExercise();
                DateValuesExercise dateValuesExerciseSum = new DateValuesExercise();

                dateValuesExercise.setSdate(s_date);
                dateValuesExerciseSum.setSdate(s_date);

                // Every entry id logged for this exercise on this date, requested in "desc" order.
                // Each id's set values are read in turn.
                ArrayList<Integer> arrayListIdDate = ActivityDB.readIdExerciseFromDB(vw.getContext(), exercise.getName(), s_date,"desc", false);
                for(int date_id : arrayListIdDate ) {
                    ArrayList<ValuesExercise> arrayListValuesExercise = ActivityDB.readValuesExerciseFromDB(vw.getContext(), date_id, "desc");

                    for (ValuesExercise valuesExercise : arrayListValuesExercise) {

                        double dweight = valuesExercise.getWeight();
                        // The cast truncates toward zero, so a weight of 0.5 becomes 0 and is
                        // skipped. Such sets still count toward the sums below.
                        if((int)dweight != 0) {
                            double dweightDB = dateValuesExercise.getWeight();
                            // Keeps the larger of the stored and new weight. On a tie, the new
                            // value is the same number.
                            if (dweight >= dweightDB) {
                                dweightDB = dweight;
                            }
                            dateValuesExercise.setWeight(dweightDB);
                            // The same object is added for each qualifying set, giving consecutive
                            // duplicates. getArrayListMaxWeightDate and chartExerciseMaxWeight
                            // merge them.
                            maxWeightDateValuesExerciseArrayList.add(dateValuesExercise);
                        }

                        // Repeats and weights add up. series grows by one per set, whatever
                        // valuesExercise.getSeries() holds.
                        dateValuesExerciseSum.setRepeat(dateValuesExerciseSum.getRepeat() + valuesExercise.getRepeat());
                        dateValuesExerciseSum.setWeight(dateValuesExerciseSum.getWeight() + valuesExercise.getWeight());
                        dateValuesExerciseSum.setSeries(dateValuesExerciseSum.getSeries() + 1);
                        sumDateValuesExerciseArrayList.add(dateValuesExerciseSum);

                        // The cap counts records across all dates. With a limit of 10 and three
                        // dates of 4 sets each, the list keeps the 8 sets of the first two dates
                        // and 2 of the third.
                        if(dateValuesExerciseArrayList.size() < Settings.limitForChart){
                            DateValuesExercise dateValuesExerciseSer = new DateValuesExercise();
                            dateValuesExerciseSer.setSdate(s_date);
                            dateValuesExerciseSer.setRepeat(valuesExercise.getRepeat());
                            dateValuesExerciseSer.setWeight(valuesExercise.getWeight());
                            dateValuesExerciseSer.setSeries(valuesExercise.getSeries());
                            dateValuesExerciseArrayList.add(dateValuesExerciseSer);
                        }
                    }
                }
            }
            // Runs once, after every read for every date.
            ActivityDB.closeContentResolve(vw.getContext(), Table.CONTENT_URI_DateEXERCISE);

            return "";
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen left while the load ran has nothing to draw on.
            if (!isAdded()) return;

            ArrayList<Float> list_x_barEntry;
            ArrayList<String> arrayListDate;
            float barWidth_adaptive;
            int max_date, count_date;

            //draw MaxWeight chart
            list_x_barEntry = new ArrayList<Float>();
            // Distinct dates in reverse list order, one label per bar.
            arrayListDate = getArrayListMaxWeightDate(maxWeightDateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            // Float division: with a limit of 10 and 5 dates, 10/5*10/2 = 10. With no dates the
            // width becomes Infinity, the loop below does not run, and the list stays empty.
            barWidth_adaptive = (float)Settings.limitForChart/max_date * Settings.limitForChart/2;
            count_date = 1;
            while (count_date <= max_date){
                // Bar k sits at k*w + w/4 + k*n, the same formula chartExerciseMaxWeight uses.
                // With w 10 and n 5, bar 1 is at 17.5 and bar 2 at 32.5.
                list_x_barEntry.add(count_date * barWidth_adaptive + barWidth_adaptive/4 + count_date*max_date);
                count_date++;
            }

            String description_text = getResources().getString(R.string.exerciseMaxWeightChartLabel);
            String type = getResources().getString(R.string.weight);
            boolean withIdMax = true;
            setCharView(chartViewMaxWeight, description_text, list_x_barEntry, arrayListDate, type, withIdMax);
            chartExerciseMaxWeight(chartViewMaxWeight, maxWeightDateValuesExerciseArrayList);

            //draw Sum chart
            list_x_barEntry = new ArrayList<Float>();
            // Same layout as above, for the distinct dates of the sum list.
            arrayListDate = getArrayListSumDate(sumDateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            barWidth_adaptive = (float)Settings.limitForChart/max_date * Settings.limitForChart/2;
            count_date = 1;
            while (count_date <= max_date){
                list_x_barEntry.add(count_date * barWidth_adaptive + barWidth_adaptive/4 + count_date*max_date);
                count_date++;
            }

            description_text = getResources().getString(R.string.exerciseChartLabel);
            type = getResources().getString(R.string.repeat);
            withIdMax = false;
            setCharView(chartViewSum, description_text, list_x_barEntry, arrayListDate, type, withIdMax);
            chartExerciseSum(chartViewSum, sumDateValuesExerciseArrayList);

            //draw Ser chart
            list_x_barEntry = new ArrayList<Float>();
            // One label per recorded set, so a date can repeat when it has several sets.
            arrayListDate = getArrayListSerDate(dateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            barWidth_adaptive = (float)Settings.limitForChart/max_date * Settings.limitForChart/2;
            count_date = 1;
            while (count_date <= max_date){
                list_x_barEntry.add(count_date * barWidth_adaptive + barWidth_adaptive/4 + count_date*max_date);
                count_date++;
            }

            description_text = getResources().getString(R.string.exerciseSerieChartLabel);
            type = getResources().getString(R.string.repeat);
            withIdMax = false;
            setCharView(chartViewSer, description_text, list_x_barEntry, arrayListDate, type, withIdMax);
            chartExerciseSer(chartViewSer, dateValuesExerciseArrayList);

            // onPostExecute runs on the UI thread, and runOnUiThread runs the Runnable at once
            // when called from that thread. So the permit is released before acquire, and acquire
            // returns without blocking.
            final Semaphore mutex = new Semaphore(0);
            ma.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ma.waitCircleStop();
                    mutex.release();
                }

            });
            try {
                mutex.acquire();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the dates in reverse list order, skipping a date equal to the one just before it.
     * The repeated slots for one date collapse to one label, e.g. [A, A, B, B, B] gives [B, A].
     */
    private ArrayList<String> getArrayListMaxWeightDate(ArrayList<DateValuesExercise> maxWeightDateValuesExerciseArrayList) {
        ArrayList<String> arrayListDate = new ArrayList<>();

        String s_date_buffer = "";
        for(DateValuesExercise dateValuesExercise : maxWeightDateValuesExerciseArrayList){
            String s_date = dateValuesExercise.getSdate();
            if(s_date_buffer.equals(s_date)){
                //empty
            } else {
                s_date_buffer = s_date;
                arrayListDate.add(0, s_date);
            }
        }
        return arrayListDate;
    }

    /**
     * Same merge as getArrayListMaxWeightDate: consecutive equal dates collapse to one, and the
     * result is in reverse list order.
     */
    private ArrayList<String> getArrayListSumDate(ArrayList<DateValuesExercise> dateValuesExerciseArrayList) {
        ArrayList<String> arrayListDate = new ArrayList<>();

        String s_date_buffer = "";
        for(DateValuesExercise dateValuesExercise : dateValuesExerciseArrayList){
            String s_date = dateValuesExercise.getSdate();
            if(s_date_buffer.equals(s_date)){
                //empty
            } else {
                arrayListDate.add(0, s_date);
                s_date_buffer = s_date;
            }
        }
        return arrayListDate;
    }
    /**
     * Reverses the list without merging: [A, A, B] gives [B, A, A], one label per set bar.
     */
    private ArrayList<String> getArrayListSerDate(ArrayList<DateValuesExercise> dateValuesExerciseArrayList) {
        ArrayList<String> arrayListDate = new ArrayList<>();

        for(DateValuesExercise dateValuesExercise : dateValuesExerciseArrayList){
            String s_date = dateValuesExercise.getSdate();
            arrayListDate.add(0, s_date);
        }
        return arrayListDate;
    }

    /**
     * Builds the max-weight bars: an empty bar at position 0, one bar per distinct date, and an
     * empty bar after the last. The positions match the list built in onPostExecute.
     */
    private void chartExerciseMaxWeight(com.github.mikephil.charting.charts.BarChart chartView, ArrayList<DateValuesExercise> maxWeightDateValuesExerciseArrayList) {

        int count_date = 0;

        int max_date = maxWeightDateValuesExerciseArrayList.size();
        float barWidth = Settings.limitForChart;
        float startPosition;
        String s_date_buffer;

        ArrayList<BarEntry> list_y_barEntry = new ArrayList<BarEntry>();
        ArrayList<String> arrayListDate = new ArrayList<String>();

        // With an empty list, no entries are added and the width stays at Settings.limitForChart.
        if(max_date > 0) {
            arrayListDate = getArrayListMaxWeightDate(maxWeightDateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            // Uses the count of distinct dates, not the raw list size, which counts one slot per
            // set.
            barWidth = (float) Settings.limitForChart/max_date * Settings.limitForChart/2;

        //рисуем пустую начальную колонку
            startPosition = barWidth/4 + 0*max_date + 0*barWidth;
            // Leading empty bar at k = 0, position w/4.
            list_y_barEntry.add(new BarEntry(startPosition, 0));


            // Iterates backwards so the bars follow the same reversed order as the labels.
            ListIterator<DateValuesExercise> iter = maxWeightDateValuesExerciseArrayList.listIterator(maxWeightDateValuesExerciseArrayList.size());
            s_date_buffer = "";

            float weight;

            while (iter.hasPrevious()) {
                DateValuesExercise dateValuesExercise = iter.previous();

                final String s_date = dateValuesExercise.getSdate();

                if (s_date_buffer.equals(s_date)) {
                } else {
                    count_date++;
                    startPosition = count_date * barWidth + barWidth/4 + count_date * max_date;
                    // All slots of a date share one object, so this is that date's maximum weight.
                    weight = (float) dateValuesExercise.getWeight();
                    list_y_barEntry.add(new BarEntry(startPosition , weight ));
                    s_date_buffer = s_date;
                }
            }
            //рисуем пустую конечную колонку
            count_date++;
            // Trailing empty bar at k = n + 1, after the last date.
            startPosition = barWidth/4 + count_date * barWidth + count_date * max_date;
            list_y_barEntry.add(new BarEntry(startPosition, 0));
        }

        BarDataSet set1;

        set1 = new BarDataSet(list_y_barEntry, getResources().getString(R.string.DATE));
        set1.setColor(Color.rgb(14, 162, 208));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        // The bars are barWidth wide and their positions are barWidth + n apart, leaving a gap of
        // n units between bars.
        data.setBarWidth(barWidth);

        MyValueFormatter custom = new MyValueFormatter("", true);
        data.setValueFormatter(custom);

        chartView.setData(data);
    }



    /**
     * Builds the sum bars with the same layout as chartExerciseMaxWeight: padding bars at both
     * ends and one bar per distinct date.
     */
    private void chartExerciseSum(com.github.mikephil.charting.charts.BarChart chartView, ArrayList<DateValuesExercise> sumDateValuesExerciseArrayList) {
        int count_date = 0;

        int max_date = sumDateValuesExerciseArrayList.size();
        float barWidth = Settings.limitForChart;
        float startPosition;
        String s_date_buffer;

        ArrayList<BarEntry> list_y_barEntry = new ArrayList<BarEntry>();
        ArrayList<String> arrayListDate = new ArrayList<String>();

        if(max_date > 0) {
            arrayListDate = getArrayListSumDate(sumDateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            barWidth = (float) Settings.limitForChart/max_date * Settings.limitForChart/2;


        //рисуем пустую начальную колонку
            startPosition = barWidth/4 + 0*max_date + 0*barWidth;
            list_y_barEntry.add(new BarEntry(startPosition, 0));


            ListIterator<DateValuesExercise> iter = sumDateValuesExerciseArrayList.listIterator(sumDateValuesExerciseArrayList.size());
            s_date_buffer = "";


            float repeat;
            while (iter.hasPrevious()) {
                DateValuesExercise dateValuesExercise = iter.previous();

                final String s_date = dateValuesExercise.getSdate();

                if (s_date_buffer.equals(s_date)) {
                } else {
                    count_date++;
                    startPosition = count_date * barWidth + barWidth/4 + count_date * max_date;
                    // The date's total repetitions, read from the shared accumulator.
                    repeat = dateValuesExercise.getRepeat();
                    list_y_barEntry.add(new BarEntry(startPosition, repeat));
                    s_date_buffer = s_date;
                }
            }
            //рисуем пустую конечную колонку
            count_date++;
            startPosition = barWidth/4 + count_date * barWidth + count_date * max_date;
            list_y_barEntry.add(new BarEntry(startPosition, 0));
        }
        BarDataSet set1;

        set1 = new BarDataSet(list_y_barEntry, getResources().getString(R.string.DATE));
        set1.setColor(Color.rgb(14, 162, 208));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);


        data.setBarWidth(barWidth);

        MyValueFormatter custom = new MyValueFormatter("", false);
        data.setValueFormatter(custom);
        chartView.setData(data);
    }


    /**
     * Builds one bar per recorded set, with no merging by date, plus the empty bars at both ends.
     */
    private void chartExerciseSer(com.github.mikephil.charting.charts.BarChart chartView, ArrayList<DateValuesExercise> dateValuesExerciseArrayList) {
        int count_date = 0;

        int max_date = dateValuesExerciseArrayList.size();
        float barWidth = Settings.limitForChart;
        float startPosition;


        ArrayList<BarEntry> list_y_barEntry = new ArrayList<BarEntry>();
        ArrayList<String> arrayListDate = new ArrayList<String>();

        if(max_date > 0) {
            arrayListDate = getArrayListSerDate(dateValuesExerciseArrayList);
            max_date = arrayListDate.size();
            barWidth = (float) Settings.limitForChart/max_date * Settings.limitForChart/2;

            //рисуем пустую начальную колонку
            startPosition = barWidth/4 + 0*max_date + 0*barWidth;
            list_y_barEntry.add(new BarEntry(startPosition, 0));


            ListIterator<DateValuesExercise> iter = dateValuesExerciseArrayList.listIterator(dateValuesExerciseArrayList.size());


            float repeat;
            while (iter.hasPrevious()) {
                DateValuesExercise dateValuesExercise = iter.previous();

                final String s_date = dateValuesExercise.getSdate();

                // The list was already capped at Settings.limitForChart in doInBackground, so this
                // count check and that cap limit the bars to the same number.
                if(count_date < Settings.limitForChart) {
                    count_date++;
                    startPosition = count_date * barWidth + barWidth/4 + count_date * max_date;
                    repeat = dateValuesExercise.getRepeat();
                    list_y_barEntry.add(new BarEntry(startPosition, repeat));
                }
            }
            //рисуем пустую конечную колонку
            count_date++;
            // Trailing empty bar at k = n + 1, matching the two other charts.
            startPosition = barWidth/4 + count_date * barWidth + count_date * max_date;

            list_y_barEntry.add(new BarEntry(startPosition, 0));
        }

        BarDataSet set1;

        set1 = new BarDataSet(list_y_barEntry, getResources().getString(R.string.DATE));
        set1.setColor(Color.rgb(14, 162, 208));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);

        MyValueFormatter custom = new MyValueFormatter("", false);
        data.setValueFormatter(custom);

        chartView.setData(data);
    }
}
