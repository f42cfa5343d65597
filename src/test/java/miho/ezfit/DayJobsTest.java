/*
 * Exercises MainActivity's day screen under Robolectric. Each test seeds datefood, datetraining
 * and related rows through the content provider, then opens today by tapping its day number in the
 * calendar. It acts on table rows and dialogs and checks both the rows shown and the stored
 * positions and values. Totals, percentages and circle colours come from the entries measured
 * against limits set by AppDriver.limits. setUp raises the static timeToBlindrAdd so the house ad
 * stays away, and tearDown restores 300000 ms because other test classes such as DataJobsTest rely
 * on it.
 */
package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

/** Jobs 6-10: the day screen with its food (totals, limit circles, moves, add, edit, delete, copy) and trainings. */
@RunWith(RobolectricTestRunner.class)
public class DayJobsTest {

    /**
     * Today in the app's day-first date format, so rows seeded on it land on the screen that
     * openToday opens.
     */
    private String today;

    @Before
    public void setUp() {
        Settings.selDate = "";
        Settings.timeToBlindrAdd = Long.MAX_VALUE; // keep the house ad from covering the screens
        today = Settings.getCurrentDate();
    }

    @After
    public void tearDown() {
        Settings.timeToBlindrAdd = 300000L;
    }

    // ---------------------------------------------------------------- jobs

    /** Job 6: the day's entries, the totals row and the circles; an entry moves down. */
    @Test
    public void dayScreenShowsEntriesTotalsAndCirclesAndMovesAnEntry() {
        food(today, 1, "Egg", 100, 10.5, 1.2, 13, 155);
        food(today, 2, "Bread", 50, 1.5, 24.0, 4.5, 120);
        // Limits come as value and type pairs for fat, carbs, protein and calories; an empty value
        // means no limit.
        AppDriver.limits("24", "MAX", "100", "MAX", "", "MAX", "550", "MAX");
        MainActivity a = openToday();

        assertEquals(today, ((TextView) AppDriver.view(a, R.id.textSelDate)).getText().toString());
        assertEquals(List.of("Egg", "Bread"), foodNames(a));
        // Row 2 is the totals row after the two entries: 100+50=150 g, fat 10.5+1.5=12.0, carbs
        // 1.2+24.0=25.2, protein 13+4.5=17.5, kcal 155+120=275.
        View sum = rowsOf(a, R.id.dateFoodTableLayout).get(2);
        assertEquals("150 12.0 25.2 17.5 275", rowText(sum));
        // Each percentage is total over limit: 12.0/24 gives 50.0%, 25.2/100 gives 25.2% and
        // 275/550 gives 50.0%; protein has no limit and shows a plain 0% with no decimal.
        assertEquals("50.0%", text(a, R.id.progress_name_f_per));
        assertEquals("25.2%", text(a, R.id.progress_name_c_per));
        assertEquals("0%", text(a, R.id.progress_name_p_per));
        assertEquals("50.0%", text(a, R.id.progress_name_kcal_per));

        // The down arrow on the first entry swaps it with the second.
        AppDriver.click(rowsOf(a, R.id.dateFoodTableLayout).get(0).findViewById(R.id.imageViewFoodDown));
        assertEquals(List.of("Bread", "Egg"), foodNames(a));
    }

    /** Job 7: add food -> the food list -> a tap logs that food to the day. */
    @Test
    public void tapOnAFoodOfTheListLogsItToTheDay() {
        MainActivity a = openToday();
        // The add icon opens the food catalogue; the first row's name is read rather than assumed,
        // so the check does not rest on the seed order.
        AppDriver.click(AppDriver.view(a, R.id.imageViewAddFood));
        TableLayout list = AppDriver.view(a, R.id.foodListTableLayout);
        assertNotNull(list);
        View first = list.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.food_name)).getText().toString();

        // One tap inserts that food into today's datefood rows and returns to the day screen,
        // where it is the only entry.
        AppDriver.click(first);
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, "sdate = ? AND name = ?", today, name));
        assertEquals(List.of(name), foodNames(a));
    }

    /** Job 8: long press on an entry -> edit its values; long press -> delete after YES (NO keeps it). */
    @Test
    public void longPressEditsAndDeletesAFoodEntry() {
        food(today, 1, "Egg", 100, 10.5, 1.2, 13, 155);
        AppDriver.limits("50", "MAX", "", "MAX", "", "MAX", "", "MAX");
        MainActivity a = openToday();

        // A long press opens an action menu whose edit item shows a form filled from the entry.
        AppDriver.longClick(rowsOf(a, R.id.dateFoodTableLayout).get(0));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_edit_food));
        EditText name = AppDriver.view(a, R.id.name_EditText);
        assertEquals("Egg", name.getText().toString());
        name.setText("Omelette");
        int[] fields = {R.id.weight_EditText, R.id.fat_EditText, R.id.carbs_EditText, R.id.protein_EditText,
                R.id.calories_EditText};
        String[] values = {"200", "21.5", "2.5", "26.0", "310"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) AppDriver.view(a, fields[i])).setText(values[i]);
        }
        // buttonAdd saves the form; the query compares the columns as numbers, and the row shows
        // them as typed, 26.0 included.
        AppDriver.click(AppDriver.view(a, R.id.buttonAdd));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, "sdate = ? AND name = ? AND weight = 200"
                + " AND fat = 21.5 AND carbs = 2.5 AND protein = 26.0 AND calories = 310", today, "Omelette"));
        assertEquals(List.of("Omelette"), foodNames(a));
        assertEquals("200 21.5 2.5 26.0 310", rowText(rowsOf(a, R.id.dateFoodTableLayout).get(0)));

        AppDriver.longClick(rowsOf(a, R.id.dateFoodTableLayout).get(0));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_food));
        // NO on the confirm dialog leaves the single entry in place.
        AppDriver.click(yesNo().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, null));

        // The circle is read after AppDriver.animate, and fat 21.5 against the limit of 50 gives
        // it a value above zero.
        AppDriver.animate(a);
        CircularProgressBar fat = AppDriver.view(a, R.id.progressBar_f);
        assertTrue(fat.getProgress() > 0);
        AppDriver.longClick(rowsOf(a, R.id.dateFoodTableLayout).get(0));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_food));
        // After YES the table is empty and the list shows the empty placeholder. The fat text and
        // circle drop to zero. The text is compared by prefix with String.format, so its decimal
        // separator follows the default locale.
        AppDriver.click(yesNo().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateFOOD, null));
        assertEquals(List.of(a.getString(R.string.empty_food)), foodNames(a));
        assertTrue(((TextView) AppDriver.view(a, R.id.progress_name_f_per)).getText().toString().startsWith(String.format("%.1f", 0f)));
        assertEquals(0f, ((CircularProgressBar) AppDriver.view(a, R.id.progressBar_f)).getProgress(), 0f);
    }

    /** Job 9: copy the day's food to another date chosen with the date picker, after that date's own entries. */
    @Test
    public void copiesTheDaysFoodToAnotherDate() {
        food(today, 1, "Egg", 100, 10.5, 1.2, 13, 155);
        food(today, 2, "Bread", 50, 1.5, 24.0, 4.5, 120);
        // The target date already has an entry at position 1, so the copied entries must come
        // after it.
        food("05/01/2024", 1, "Old", 10, 1, 1, 1, 10);
        MainActivity a = openToday();

        AppDriver.click(AppDriver.view(a, R.id.imageViewCopyFood));
        ((DatePicker) AppDriver.view(a, R.id.date_picker_food)).updateDate(2024, 0, 5);
        AppDriver.click(AppDriver.view(a, R.id.buttonCopyFood));

        assertEquals(a.getString(R.string.copyFoodOK), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Old", "Egg", "Bread"), namesByPosition(Table.CONTENT_URI_DateFOOD, "05/01/2024"));
        // The screen stays on today, whose entries are unchanged.
        assertEquals(List.of("Egg", "Bread"), foodNames(a));
    }

    /** Job 10: add a training, rename it, delete it with its exercises and series. */
    @Test
    public void addsRenamesAndDeletesATraining() {
        MainActivity a = openToday();
        AppDriver.click(AppDriver.view(a, R.id.imageViewAddTraining));
        // Saving the form unchanged gives the default name, the training string plus a dash and
        // the date.
        AppDriver.click(AppDriver.view(a, R.id.buttonAdd));
        String added = a.getString(R.string.training) + " - " + today;
        assertEquals(List.of(added), trainingNames(a));

        // The long press goes to the name view inside the row, not to the row itself.
        AppDriver.longClick(rowsOf(a, R.id.dateTrainingTableLayout).get(0).findViewById(R.id.training_name));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_edit_training));
        ((EditText) AppDriver.view(a, R.id.name_EditText)).setText("Legs");
        AppDriver.click(AppDriver.view(a, R.id.buttonAdd));
        assertEquals(List.of("Legs"), namesByPosition(Table.CONTENT_URI_DateTRAINING, today));
        assertEquals(List.of("Legs"), trainingNames(a));

        int id = idOf(Table.CONTENT_URI_DateTRAINING, "Legs");
        // Two series under one exercise are attached after the rename, so the delete must remove
        // rows from both child tables.
        long ex = exerciseWithSeries(today, id, 2);
        AppDriver.longClick(rowsOf(a, R.id.dateTrainingTableLayout).get(0).findViewById(R.id.training_name));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_training));
        AppDriver.click(yesNo().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateTRAINING, null));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateEXERCISE, null));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise = ?", "" + ex));
        assertEquals(List.of(a.getString(R.string.empty_trainings)), trainingNames(a));
    }

    // ---------------------------------------------------------------- rules

    /** A total at or past a MAX limit turns its circle red, past a MIN limit green; below or without a limit neutral. */
    @Test
    public void circlesTurnRedPastMaxAndGreenPastMin() {
        food(today, 1, "Egg", 100, 10.5, 1.2, 13, 155);
        // Fat 10 MAX, carbs 1 MIN, protein 20 MIN, no calorie limit.
        AppDriver.limits("10", "MAX", "1", "MIN", "20", "MIN", "", "MAX");
        MainActivity a = openToday();

        int red = ContextCompat.getColor(a, R.color.holo_red_dark);
        int green = ContextCompat.getColor(a, R.color.ezfitGreen);
        int neutral = ContextCompat.getColor(a, R.color.calendar_ezfit_light);
        // The colour checked is the end of each circle's gradient: fat 10.5 reaches MAX 10 and is
        // red, and carbs 1.2 passes MIN 1 and is green.
        assertEquals(red, end(a, R.id.progressBar_f));
        assertEquals(green, end(a, R.id.progressBar_c));
        assertEquals(neutral, end(a, R.id.progressBar_p)); // 13 below MIN 20
        assertEquals(ContextCompat.getColor(a, R.color.row_pair_light), end(a, R.id.progressBar_kcal)); // no limit
        // 10.5/10 gives 105.0%; the percentage is not capped at 100.
        assertEquals("105.0%", text(a, R.id.progress_name_f_per));
    }

    /** Moving the first entry up or the last down changes nothing; moves in between swap; the same for trainings. */
    @Test
    public void movesPastTheFirstOrLastChangeNothing() {
        food(today, 1, "A", 1, 0, 0, 0, 1);
        food(today, 2, "B", 1, 0, 0, 0, 1);
        food(today, 3, "C", 1, 0, 0, 0, 1);
        AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "sdate", today, "position", 1, "name", "T1");
        AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "sdate", today, "position", 2, "name", "T2");
        MainActivity a = openToday();

        // Both the ll_Up/ll_Down containers and the arrow images react. Index 2 is C, the last
        // entry, because the totals row comes after the entries.
        AppDriver.click(rowsOf(a, R.id.dateFoodTableLayout).get(0).findViewById(R.id.ll_Up));
        AppDriver.click(rowsOf(a, R.id.dateFoodTableLayout).get(2).findViewById(R.id.ll_Down));
        assertEquals(List.of("A", "B", "C"), foodNames(a));
        // Up on C swaps it with B, and the stored positions follow, not just the view.
        AppDriver.click(rowsOf(a, R.id.dateFoodTableLayout).get(2).findViewById(R.id.imageViewFoodUp));
        assertEquals(List.of("A", "C", "B"), foodNames(a));
        assertEquals(List.of("A", "C", "B"), namesByPosition(Table.CONTENT_URI_DateFOOD, today));

        // The trainings table has no totals row, so index 1 is the last training.
        AppDriver.click(rowsOf(a, R.id.dateTrainingTableLayout).get(0).findViewById(R.id.imageViewTrainingUp));
        AppDriver.click(rowsOf(a, R.id.dateTrainingTableLayout).get(1).findViewById(R.id.imageViewTrainingDown));
        assertEquals(List.of("T1", "T2"), trainingNames(a));
        AppDriver.click(rowsOf(a, R.id.dateTrainingTableLayout).get(0).findViewById(R.id.ll_Down));
        assertEquals(List.of("T2", "T1"), trainingNames(a));
        assertEquals(List.of("T2", "T1"), namesByPosition(Table.CONTENT_URI_DateTRAINING, today));
    }

    /** Long press -> copy a training to another date with its exercises, with or without their series. */
    @Test
    public void copiesATrainingWithOrWithoutItsSeries() {
        AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "sdate", today, "position", 1, "name", "Legs");
        int id = idOf(Table.CONTENT_URI_DateTRAINING, "Legs");
        exerciseWithSeries(today, id, 3);
        MainActivity a = openToday();

        // Day 6 gets the exercise with its series, and day 7 gets it without them.
        copyTraining(a, 6, R.id.buttonCopyWithSeries);
        assertEquals(a.getString(R.string.copyTrainingOK), ShadowToast.getTextOfLatestToast());
        copyTraining(a, 7, R.id.buttonCopyWithoutSeries);
        // The copied training is stored under the default name for its new date, not as Legs.
        assertEquals(List.of(a.getString(R.string.training) + " - 06/01/2024"),
                namesByPosition(Table.CONTENT_URI_DateTRAINING, "06/01/2024"));
        // Day 6 has all 3 series, day 7 has the exercise but none, and the original keeps its 3.
        assertEquals(3, seriesOn("06/01/2024"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateEXERCISE, "sdate = ?", "07/01/2024"));
        assertEquals(0, seriesOn("07/01/2024"));
        assertEquals(3, seriesOn(today));
        assertEquals(List.of("Legs"), trainingNames(a));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity openToday() {
        // The day number is the first two characters of the date with the leading zero dropped by
        // parseInt, so 05/01/2024 gives 5. The food table's presence confirms the tap opened the
        // day screen.
        MainActivity a = AppDriver.start();
        String day = "" + Integer.parseInt(Settings.getCurrentDate().substring(0, 2));
        AppDriver.click(AppDriver.find(AppDriver.view(a, R.id.calendarViewDark), day));
        assertNotNull(AppDriver.view(a, R.id.dateFoodTableLayout));
        return a;
    }

    private static void copyTraining(MainActivity a, int day, int button) {
        // Always copies the first training, to the given day of January 2024; button chooses with
        // or without series.
        AppDriver.longClick(rowsOf(a, R.id.dateTrainingTableLayout).get(0).findViewById(R.id.training_name));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_copy_training));
        ((DatePicker) AppDriver.view(a, R.id.date_picker_training)).updateDate(2024, 0, day);
        AppDriver.click(AppDriver.view(a, button));
    }

    private static void food(String date, int pos, String name, int g, double f, double c, double p, int kcal) {
        // The numeric parameters map to weight, fat, carbs, protein and calories, in that order.
        AppDriver.insert(Table.CONTENT_URI_DateFOOD, "sdate", date, "position", pos, "name", name, "weight", g,
                "fat", f, "carbs", c, "protein", p, "calories", kcal);
    }


    /** A training exercise with the given number of series; returns the exercise id. */
    private static long exerciseWithSeries(String date, int trainingId, int series) {
        // insert returns the new row's URI, whose last path segment is its id; the series are
        // numbered from 1 with weights 51, 52 and so on.
        long ex = Long.parseLong(AppDriver.insert(Table.CONTENT_URI_DateEXERCISE, "id_training", trainingId,
                "position", 1, "sdate", date, "name", "Squat").getLastPathSegment());
        for (int i = 1; i <= series; i++) {
            AppDriver.insert(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise", ex, "series", i, "weight", 50 + i, "repeat", 10);
        }
        return ex;
    }

    private static int seriesOn(String date) {
        // Series link to an exercise id rather than a date, so they are summed over every
        // dateexercise row of that date.
        int n = 0;
        try (Cursor c = AppDriver.resolver().query(Table.CONTENT_URI_DateEXERCISE, null, "sdate = ?", new String[]{date}, null)) {
            while (c.moveToNext()) {
                n += AppDriver.count(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise = ?", c.getString(c.getColumnIndex("id")));
            }
        }
        return n;
    }

    private static int idOf(android.net.Uri uri, String name) {
        // Returns the id of the first row with that name; the assert makes a missing name fail the
        // test.
        try (Cursor c = AppDriver.resolver().query(uri, null, "name = ?", new String[]{name}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndex("id"));
        }
    }

    private static List<String> namesByPosition(android.net.Uri uri, String date) {
        List<String> names = new ArrayList<>();
        // Sorted by the position column, so this is the stored order, independent of the screen.
        try (Cursor c = AppDriver.resolver().query(uri, null, "sdate = ?", new String[]{date}, "position")) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        }
        return names;
    }

    private static AlertDialog yesNo() {
        // Takes the latest dialog shown, so it must be called right after the action that opens
        // the confirm dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<View> rowsOf(MainActivity a, int tableId) {
        // Returns every child of the table in display order, totals row included.
        TableLayout t = AppDriver.view(a, tableId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < t.getChildCount(); i++) {
            rows.add(t.getChildAt(i));
        }
        return rows;
    }

    /** The names of the food rows, without the totals row. */
    private static List<String> foodNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        for (View row : rowsOf(a, R.id.dateFoodTableLayout)) {
            // The totals row is skipped because it has no ll_Up view; any row that has one is
            // named, including the placeholder of an empty day.
            if (row.findViewById(R.id.ll_Up) != null) {
                names.add(((TextView) row.findViewById(R.id.food_name)).getText().toString());
            }
        }
        return names;
    }

    private static List<String> trainingNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        for (View row : rowsOf(a, R.id.dateTrainingTableLayout)) {
            // Every row is named, since the trainings table has no totals row.
            names.add(((TextView) row.findViewById(R.id.training_name)).getText().toString());
        }
        return names;
    }

    private static String rowText(View row) {
        // Joins the five value cells with single spaces, so a totals row reads 150 12.0 25.2 17.5
        // 275.
        int[] ids = {R.id.food_g, R.id.food_f, R.id.food_c, R.id.food_p, R.id.food_kcal};
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) AppDriver.view(a, id)).getText().toString();
    }

    private static int end(MainActivity a, int id) {
        // The circle's colour is judged by the end colour of its gradient.
        return ((CircularProgressBar) AppDriver.view(a, id)).getProgressBarColorEnd();
    }
}
