/*
 * Robolectric tests that start MainActivity through AppDriver, put rows into the app's content
 * provider, tap through screens, and then check the drawn chart data or what was stored. Chart
 * tests build dated trainings, exercises and series through training() and exercise(), open a
 * chart with openChart(), and read y values and x labels from the first data set of each BarChart.
 * Limit tests fill the profile form with fillLimits() and read back food_limit or the day's
 * progress circles. Settings holds static fields that every test shares, so each test resets them
 * first; a Robolectric system property is set before each test and cleared after it.
 */
package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

/** Jobs 16 (charts), 17 (daily limits) and 18 (theme), driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChartJobsTest {

    @Before
    public void reset() {
        // The theme test leaves this flag true, so every test starts in the light theme; the dark
        // test's later assertTrue can then only come from what the restarted activity reads.
        Settings.isCheckBoxColor_thSelected = false;
        // The day-circle test opens today's cell and stores today's food, so the selected date
        // must be today.
        Settings.selDate = Settings.getCurrentDate();
        Settings.currentFragment = null;
        // Robolectric otherwise calls a spinner's listener at once from setSelection, before the
        // spinner has laid out its selected view; a device calls it after layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clearing the property keeps the spinner behaviour from carrying over to tests in other
     * classes that run in the same JVM.
     */
    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Job 16: chart icon -> pick an exercise (in a Turkish locale, whose lower case of "I" differs from SQLite's) -> best weight and repeats per date, repeats per series. */
    @Test
    @Config(qualifiers = "tr")
    public void chartIconShowsBestWeightAndRepeatsPerDate() {
        MainActivity activity = AppDriver.start();
        // The name starts with a capital I, which is what makes the Turkish locale matter: Java
        // lower-cases it to a dotless i there, while SQLite's lower() gives a plain i.
        AppDriver.insert(Table.CONTENT_URI_EXERCISE, "name", "Incline press");
        // Two series on 01/03: weight 50 with 10 repeats, then weight 60 with 8.
        exercise(training("01/03/2024"), "01/03/2024", "Incline press", 1, "50", 10, 2, "60", 8);
        // Two series on 05/03: weight 70 with 5 repeats, then weight 0.5 with 12.
        exercise(training("05/03/2024"), "05/03/2024", "Incline press", 1, "70", 5, 2, "0.5", 12);

        openChart(activity, "Incline press");

        // 12 is the index the activity holds while the chart screen is shown.
        assertEquals(12, activity.i_fragment);
        assertTrue(AppDriver.text(activity, "Incline press") != null);
        // A zero-height padding bar at each end; dates oldest first.
        BarChart max = AppDriver.view(activity, R.id.chart_view_max_weight);
        // Best weight per date: 01/03 gives max(50, 60) = 60, and 05/03 gives 70.
        assertEquals(Arrays.asList(0f, 60f, 70f, 0f), bars(max));
        assertEquals(Arrays.asList("", "01/03/2024", "05/03/2024", ""), labels(max));
        // Repeats summed per date: 10 + 8 = 18 on 01/03 and 5 + 12 = 17 on 05/03.
        assertEquals(Arrays.asList(0f, 18f, 17f, 0f), bars(AppDriver.view(activity, R.id.chart_view_sum)));
        // One bar per series, in date order and then series order, between the two padding bars.
        assertEquals(Arrays.asList(0f, 10f, 8f, 5f, 12f, 0f), bars(AppDriver.view(activity, R.id.chart_view_ser)));
    }

    /** The screen is turned while the chart's data loads: the old chart's load ends without drawing. */
    @Test
    public void turningTheScreenWhileTheChartLoads() {
        MainActivity activity = AppDriver.start();
        AppDriver.insert(Table.CONTENT_URI_EXERCISE, "name", "Front squat");
        exercise(training("01/03/2024"), "01/03/2024", "Front squat", 1, "50", 10);
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work now goes into the held list instead of running, so the chart's load is
        // still pending when the activity is recreated.
        ShadowPausedAsyncTask.overrideExecutor(held::add);

        openChart(activity, "Front squat");
        // This destroys the activity, and with it the chart whose load is held.
        activity.recreate();
        AppDriver.settle();
        // The old load runs only now, after its chart is gone; the test passes if this and the
        // following settle throw nothing.
        held.forEach(Runnable::run);
        AppDriver.settle();
    }

    /** Rules of the chart data: per date over all its trainings, by name in any case; weights under 1 get no best-weight bar. */
    @Test
    public void chartDataPerDateSpansTrainingsAndSkipsWeightsUnderOne() {
        MainActivity activity = AppDriver.start();
        AppDriver.insert(Table.CONTENT_URI_EXERCISE, "name", "Front squat");
        exercise(training("02/01/2024"), "02/01/2024", "Front squat", 1, "40", 10);
        // A second training on the same date; its rows must be merged with the first training's
        // into one date.
        int second = training("02/01/2024");
        // The name is in lower case here, yet it still counts as Front squat.
        exercise(second, "02/01/2024", "front squat", 1, "45", 6, 2, "30", 4);
        // Another exercise in the same training; it must not add to any bar.
        exercise(second, "02/01/2024", "Deadlift", 1, "100", 5);
        // A weight of 0.5 is under 1, so this date gets a sum bar but no best-weight bar.
        exercise(training("03/01/2024"), "03/01/2024", "Front squat", 1, "0.5", 15);

        openChart(activity, "Front squat");

        // Only 02/01 remains: max(40, 45, 30) = 45. The 03/01 date is left out entirely rather
        // than given a zero bar, so this chart has three entries.
        assertEquals(Arrays.asList(0f, 45f, 0f), bars(AppDriver.view(activity, R.id.chart_view_max_weight)));
        BarChart sum = AppDriver.view(activity, R.id.chart_view_sum);
        // 02/01 sums over both trainings: 10 + 6 + 4 = 20; 03/01 gives 15.
        assertEquals(Arrays.asList(0f, 20f, 15f, 0f), bars(sum));
        assertEquals(Arrays.asList("", "02/01/2024", "03/01/2024", ""), labels(sum));
        // Series repeats in order: 10 from the first training, then 6 and 4 from the second, then
        // 15.
        assertEquals(Arrays.asList(0f, 10f, 6f, 4f, 15f, 0f), bars(AppDriver.view(activity, R.id.chart_view_ser)));
    }

    /** Job 17: drawer "MyProfile" -> limits with MAX / MIN -> Save stores them in food_limit, back to the calendar. */
    @Test
    public void drawerProfileSavesTheDailyLimits() {
        MainActivity activity = AppDriver.start();
        AppDriver.openDrawerRow(activity, R.id.mrowMyProfile);
        assertTrue(Settings.currentFragment instanceof MyProfileActivityFragment);

        // Fat 50 with spinner position 1, which is stored as MIN; calories 2000 with position 0,
        // which is stored as MAX.
        fillLimits(activity, "50", 1, "2000", 0);
        ((EditText) AppDriver.view(activity, R.id.carbs_EditText)).setText(".");
        AppDriver.click(AppDriver.view(activity, R.id.buttonSave));

        // 0 is the calendar screen's index, because the form was opened from the drawer.
        assertEquals(0, activity.i_fragment);
        assertTrue(Settings.currentFragment instanceof CalendarActivityFragment);
        try (Cursor c = AppDriver.resolver().query(Table.CONTENT_URI_FOOD_LIMIT, null, null, null, null)) {
            // Saving writes one food_limit row that holds every limit.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(50f, Float.parseFloat(c.getString(c.getColumnIndex("limit_max_f"))), 0f);
            assertEquals("MIN", c.getString(c.getColumnIndex("limit_typ_f")));
            assertEquals(2000f, Float.parseFloat(c.getString(c.getColumnIndex("limit_max_kcal"))), 0f);
            assertEquals("MAX", c.getString(c.getColumnIndex("limit_typ_kcal")));
            assertEquals(0f, Float.parseFloat(c.getString(c.getColumnIndex("limit_max_c"))), 0f);
        }
    }

    /** Rule: limits set from the day's circles return to the day; a reached MIN shows green, a reached MAX red; the form reads them back. */
    @Test
    public void limitsFromTheDayCirclesColourTheCirclesAndReadBack() {
        String today = Settings.getCurrentDate();
        // Today's food: fat 60 and calories 2500, against the limits of 50 (MIN) and 2000 (MAX)
        // set below.
        AppDriver.insert(Table.CONTENT_URI_DateFOOD, "position", 1, "sdate", today, "name", "Oats",
                "weight", 100, "fat", "60", "carbs", "10", "protein", "5", "calories", 2500);
        MainActivity activity = AppDriver.start();
        AppDriver.click(dayCell(activity, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertEquals(1, activity.i_fragment);

        AppDriver.click(AppDriver.view(activity, R.id.ll_progress_circles));
        assertTrue(Settings.currentFragment instanceof MyProfileActivityFragment);
        fillLimits(activity, "50", 1, "2000", 0);
        ((EditText) AppDriver.view(activity, R.id.carbs_EditText)).setText(".");
        AppDriver.click(AppDriver.view(activity, R.id.buttonSave));

        // Because the form was opened from the day's circles, Save returns to the day screen
        // (index 1) rather than to the calendar.
        assertEquals(1, activity.i_fragment);
        assertTrue(Settings.currentFragment instanceof DateActivityFragment);
        // Fat 60 reaches its MIN of 50, so the circle is green.
        assertEquals(ContextCompat.getColor(activity, R.color.ezfitGreen),
                (int) AppDriver.<CircularProgressBar>view(activity, R.id.progressBar_f).getProgressBarColorEnd());
        // Calories 2500 pass their MAX of 2000, so the circle is red.
        assertEquals(ContextCompat.getColor(activity, R.color.holo_red_dark),
                (int) AppDriver.<CircularProgressBar>view(activity, R.id.progressBar_kcal).getProgressBarColorEnd());
        // 60 / 50 = 120.0% and 2500 / 2000 = 125.0%.
        assertEquals("120.0%", AppDriver.<TextView>view(activity, R.id.progress_name_f_per).getText().toString());
        assertEquals("125.0%", AppDriver.<TextView>view(activity, R.id.progress_name_kcal_per).getText().toString());
        // The carbs limit is 0, which shows as 0% rather than as a division by zero.
        assertEquals("0%", AppDriver.<TextView>view(activity, R.id.progress_name_c_per).getText().toString());

        // Reopening the form reads the stored row back: 50 without a decimal part, and the 0 carbs
        // limit as an empty field.
        AppDriver.click(AppDriver.view(activity, R.id.ll_progress_circles));
        assertEquals("50", AppDriver.<EditText>view(activity, R.id.fat_EditText).getText().toString());
        assertEquals("MIN", AppDriver.<Spinner>view(activity, R.id.spinnerF).getSelectedItem());
        assertEquals("MAX", AppDriver.<Spinner>view(activity, R.id.spinnerKcal).getSelectedItem());
        assertEquals("", AppDriver.<EditText>view(activity, R.id.carbs_EditText).getText().toString());
    }

    /** Job 18: the drawer's colour box stores the dark theme and restarts MainActivity, which comes up dark. */
    @Test
    public void colourBoxStoresTheThemeAndRestartsInIt() {
        MainActivity activity = AppDriver.start();
        AppDriver.openDrawer(activity);
        CheckBox box = AppDriver.view(activity, R.id.checkBoxSettingColor_th);
        assertFalse(box.isChecked());

        AppDriver.click(box);

        // The choice is stored as the text "true" in the theme column of the app table.
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_APP, "theme = ?", "true"));
        Intent restart = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new activity is built from the restart intent, so the dark theme must come from the
        // stored value that it reads at start-up.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppDriver.settle();
        assertTrue(Settings.isCheckBoxColor_thSelected);
        // The dark theme is detected through the menu layout's background colour.
        assertEquals(ContextCompat.getColor(dark, R.color.calendar_theme),
                ((ColorDrawable) dark.findViewById(R.id.sys_menuLayout).getBackground()).getColor());
        AppDriver.openDrawer(dark);
        assertTrue(((CheckBox) AppDriver.view(dark, R.id.checkBoxSettingColor_th)).isChecked());
    }

    private static void openChart(MainActivity activity, String exercise) {
        // This icon opens the exercise list; a row of that list then opens the chart for that
        // exercise.
        AppDriver.click(AppDriver.view(activity, R.id.imageViewAnyChart));
        // The row's click sits on the row layout around the name's TableRow.
        AppDriver.click((View) AppDriver.text(activity, exercise).getParent().getParent());
        assertTrue(Settings.currentFragment instanceof ChartFragment);
    }

    /**
     * The type arguments are spinner positions: 0 selects MAX and 1 selects MIN, as the stored
     * values in the limit tests show.
     */
    private static void fillLimits(MainActivity activity, String fat, int fatType, String kcal, int kcalType) {
        ((EditText) AppDriver.view(activity, R.id.fat_EditText)).setText(fat);
        ((EditText) AppDriver.view(activity, R.id.calories_EditText)).setText(kcal);
        ((Spinner) AppDriver.view(activity, R.id.spinnerF)).setSelection(fatType);
        ((Spinner) AppDriver.view(activity, R.id.spinnerKcal)).setSelection(kcalType);
        // Lets the spinners' listeners run after layout, as the property set in reset() arranges.
        AppDriver.settle();
    }

    /** Today's cell of the calendar (its text is the day number). */
    private static View dayCell(MainActivity activity, int day) {
        return AppDriver.find(AppDriver.view(activity, R.id.calendarViewDark), String.valueOf(day));
    }

    private static int training(String date) {
        // The insert URI ends with the new row's id, which exercise() needs as id_training.
        Uri uri = AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "position", 1, "sdate", date, "name", "T");
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /** One dateexercise row with its series given as (series, weight, repeat) triples. */
    private static void exercise(int training, String date, String name, Object... values) {
        Uri uri = AppDriver.insert(Table.CONTENT_URI_DateEXERCISE, "id_training", training, "position", 1,
                "sdate", date, "name", name);
        for (int i = 0; i < values.length; i += 3) {
            AppDriver.insert(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise", uri.getLastPathSegment(),
                    "series", values[i], "weight", values[i + 1], "repeat", values[i + 2]);
        }
    }

    private static List<Float> bars(BarChart chart) {
        List<Float> ys = new ArrayList<>();
        // Only the first data set is read; the y values come in entry order, including the
        // zero-height padding bars.
        IBarDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            ys.add(set.getEntryForIndex(i).getY());
        }
        return ys;
    }

    /** The x labels as the chart asks its axis formatter for them: once per draw, in entry order. */
    private static List<String> labels(BarChart chart) {
        List<String> labels = new ArrayList<>();
        XAxis axis = chart.getXAxis();
        IBarDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(axis.getValueFormatter().getAxisLabel(set.getEntryForIndex(i).getX(), axis));
        }
        return labels;
    }
}
