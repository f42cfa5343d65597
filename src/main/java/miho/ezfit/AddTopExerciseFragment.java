/*
 * Shows the exercises recorded for one date and one training as a table of rows, and sends the
 * user from there to add, edit, reorder or delete an exercise, or to enter its values. newInstance
 * stores the date text and the Training in the arguments, onCreate reads them back, and
 * onCreateView fills the header and calls showAddTopExerciseList, which rebuilds the whole table
 * from ActivityDB. setUpDownExercise and setDataToRowExercise wire each row. A reorder or delete
 * writes to ActivityDB and then rebuilds the table. Every navigation sets mainActivity.i_fragment
 * before calling displayFragment with the target and the static fragment field.
 */
package miho.ezfit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import miho.ezfit.model.DateExercise;
import miho.ezfit.model.Exercise;
import miho.ezfit.model.Training;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class AddTopExerciseFragment extends Fragment {

    /**
     * Static, so all instances share it. newInstance assigns it, and it is passed to
     * displayFragment as the fragment being left, so it holds the instance built by the latest
     * newInstance call.
     */
    private static AddTopExerciseFragment fragment;
    /**
     * Taken in onCreateView from the inflated view's context and cast to MainActivity, so the host
     * must be MainActivity. Being static, it is shared by all instances.
     */
    private static MainActivity mainActivity;
    private View rootView;

    /**
     * Static holders for the screens this one opens. Each is also handed to the matching field on
     * mainActivity before it is displayed.
     */
    private static AddExerciseListFragment addExerciseListFragment;
    private static AddExerciseFragment addExerciseFragment;
    private static ValuesExerciseListFragment valuesExerciseListFragment;

    // the fragment arguments
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys: ARG_PARAM1 holds the date text, and ARG_PARAM2 holds the Serializable Training.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    /**
     * Its id scopes every ActivityDB read, reorder and delete here. onCreateView calls getName on
     * it, so newInstance must be given a non-null Training.
     */
    private Training training;

    public AddTopExerciseFragment() {
        // Required empty public constructor
    }

    /**
     * The date text in param1 is both shown in the header and used as the date key when exercises
     * are read from ActivityDB.
     */
    @SuppressWarnings("unused")
    public static AddTopExerciseFragment newInstance(String param1, Training param2) {
        fragment = new AddTopExerciseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If no arguments were set, mParam1 and training stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            training = (Training) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_top_exercise, container, false);
        // The MainActivity kept here serves for keyboard hiding, navigation and inflating the
        // action dialog.
        mainActivity = (MainActivity) rootView.getContext();
    /*
        Theme
    */
        mainActivity.hideKeyboard();
        Theme.themeAddTopExercise(rootView);
    //show selected date
        TextView textSelDate = (TextView) rootView.findViewById(R.id.textSelDate);
        textSelDate.setText(mParam1);

    //show selected training
        TextView textSelTrainingName = (TextView) rootView.findViewById(R.id.textSelTrainingName);
        textSelTrainingName.setText(training.getName());

    //back button
        ImageView imageViewBackAddTopExercise = (ImageView) rootView.findViewById(R.id.imageViewBackAddTopExercise);
        imageViewBackAddTopExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the date screen kept by mainActivity.
                mainActivity.i_fragment = EZFit_Types.F_DATE;
                mainActivity.displayFragment(mainActivity.dateActivityFragment, fragment);
            }
        });

    //show add exercise
        ImageView imageViewAddExercise = rootView.findViewById(R.id.imageViewAddExercise);
        imageViewAddExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addExercise();
            }
        });

    //show add exercise list
        showAddTopExerciseList(mParam1);
        return rootView;
    }

/*
    List of exercise FROM THIS DATE
*/
    private void showAddTopExerciseList(String selDate) {
        // id exercise list
        TableLayout tableListAddExercise = (TableLayout) rootView.findViewById(R.id.addTopExerciseTableLayout);

        // Clears every row, reads the exercises for selDate and the training id, and appends one
        // inflated row per exercise in the order the list returns them. When the list is empty,
        // one placeholder row is added instead. The layout variant, dark or light, follows
        // Settings.isCheckBoxColor_thSelected.
        LayoutInflater layoutInflater = LayoutInflater.from(rootView.getContext());
        LinearLayout addTopExercise_row = null;
        DateExercise dateExercise = null;
        ArrayList<DateExercise> all_dateExercises = null;
        // count is the 1-based index of the current row and marks the last one. isRowEven
        // alternates, so the first row is styled as odd. With three exercises, rows 1 and 3 get
        // the white or black color and row 2 the pair color, and only row 3, where count equals
        // size, gets the last-row drawable.
        int count = 0;
        boolean isRowEven = false;

        // remove all rows
        tableListAddExercise.removeAllViews();
        // get list exercise from DB
        all_dateExercises = ActivityDB.readDateExerciseFromDB(rootView.getContext(), selDate, training.getId());
        // Stays true only when the loop body never runs.
        boolean empty_list = true;
        for (DateExercise de : all_dateExercises) {
            empty_list = false;
            count++;
            boolean isLastRow = false;
            // Define last list day
            if (count == all_dateExercises.size())
                isLastRow = true;
            // Row exercises
            if (Settings.isCheckBoxColor_thSelected)
                addTopExercise_row = (LinearLayout) layoutInflater.inflate(R.layout.row_exercise_date_dark, null, false);
            else
                addTopExercise_row = (LinearLayout) layoutInflater.inflate(R.layout.row_exercise_date_light, null, false);
            // Even rows color
            TableRow tr_id_row_exercise_date = (TableRow) addTopExercise_row.findViewById(R.id.id_row_exercise_date);
            // even rows
            if (isRowEven) {
                // The light pair color is set first and then overwritten for the dark theme. On
                // the last row, setBackground then replaces that color with the drawable picked in
                // bkgr.
                tr_id_row_exercise_date.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
                // row selected
                int bkgr = R.drawable.rows_last_move_pair_light_theme;
                if (Settings.isCheckBoxColor_thSelected) {
                    tr_id_row_exercise_date.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_dark));
                    bkgr = R.drawable.rows_last_move_pair_dark_theme;
                }
                // row selected
                if (isLastRow) {
                    tr_id_row_exercise_date.setBackground(ContextCompat.getDrawable(rootView.getContext(), bkgr));
                }
                // Flips the flag so the next row takes the other branch.
                isRowEven = false;
                // odd row
            } else {
                // Odd rows use white in the light theme and black in the dark theme, with the
                // matching last-row drawable.
                tr_id_row_exercise_date.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
                // row selected
                int bkgr = R.drawable.rows_last_move_light_theme;
                if (Settings.isCheckBoxColor_thSelected) {
                    tr_id_row_exercise_date.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
                    bkgr = R.drawable.rows_last_move_dark_theme;
                }
                if (isLastRow) {
                    tr_id_row_exercise_date.setBackground(ContextCompat.getDrawable(rootView.getContext(), bkgr));
                }
                isRowEven = true;
            }
            // add up/down exercise
            setUpDownExercise(addTopExercise_row, de);
            // set data to row exercise
            setDataToRowExercise(addTopExercise_row, de);
            // add row to the listview
            tableListAddExercise.addView(addTopExercise_row);
        }
        // The placeholder row is always styled as a last row. dateExercise is still null here, so
        // setDataToRowExercise shows the empty text, hides the arrows and makes a tap open the
        // add-exercise screen.
        if (empty_list) {
            // Row exercises
            if (Settings.isCheckBoxColor_thSelected) {
                addTopExercise_row = (LinearLayout) layoutInflater.inflate(R.layout.row_exercise_date_dark, null, false);
                // row selected
                TableRow tr_id_row_exercise_date = (TableRow) addTopExercise_row.findViewById(R.id.id_row_exercise_date);
                int bkgr = R.drawable.rows_last_move_dark_theme;
                tr_id_row_exercise_date.setBackground(ContextCompat.getDrawable(rootView.getContext(), bkgr));
            } else {
                addTopExercise_row = (LinearLayout) layoutInflater.inflate(R.layout.row_exercise_date_light, null, false);
                // row selected
                TableRow tr_id_row_exercise_date = (TableRow) addTopExercise_row.findViewById(R.id.id_row_exercise_date);
                int bkgr = R.drawable.rows_last_move_light_theme;
                tr_id_row_exercise_date.setBackground(ContextCompat.getDrawable(rootView.getContext(), bkgr));
            }
            // set data to row exercise
            setDataToRowExercise(addTopExercise_row, dateExercise);
            // add row to the listview
            tableListAddExercise.addView(addTopExercise_row);
        }
    }
/*
    Prepare row exercise
 */
    private void setDataToRowExercise(LinearLayout addTopExercise_row, final DateExercise dateExercise) {

        // A null dateExercise marks the placeholder row. In that case a long press does nothing
        // beyond consuming the event, a tap calls addExercise, and the arrows are hidden.
        // Otherwise a tap opens the values list and a long press opens the edit/delete dialog.
        final TextView tv_exercise_name = addTopExercise_row.findViewById(R.id.exercise_name);
        final TextView tv_exercise_series = addTopExercise_row.findViewById(R.id.exercise_series);
        // width of row
        ViewGroup.LayoutParams lp_series = tv_exercise_series.getLayoutParams();
        // The series cell's width is the screen width minus Settings.dpToPx(200) and
        // Settings.dpToPx(50). For example, if those return 600 and 150 on a 1080-wide screen, 330
        // is left.
        lp_series.width = Settings.screen_sizeX - Settings.dpToPx(200) - Settings.dpToPx(50);

        // edit exercise
        tv_exercise_name.setLongClickable(true);
        // Returning true consumes the long press, so no click follows it.
        tv_exercise_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dateExercise != null)
                    selectActionFromDialog(rootView, dateExercise);
                return true;
            }
        });
        // Opens ValuesExerciseListFragment for this training and date exercise, and records it on
        // mainActivity before display.
        tv_exercise_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateExercise != null) {
                    Exercise do_exercise = new Exercise();
                    do_exercise.setId(dateExercise.getId());
                    do_exercise.setName(dateExercise.getName());

                    mainActivity.i_fragment = EZFit_Types.F_VALUESEXERCISE;
                    valuesExerciseListFragment = ValuesExerciseListFragment.newInstance(training, dateExercise);
                    mainActivity.valuesExerciseListFragment = valuesExerciseListFragment;
                    mainActivity.displayFragment(valuesExerciseListFragment, fragment);
                } else
                    addExercise();
            }
        });

        tv_exercise_series.setLongClickable(true);
        // The series cell gets the same long-press and click handlers as the name cell, so both
        // cells act alike.
        tv_exercise_series.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dateExercise != null)
                    selectActionFromDialog(rootView, dateExercise);
                return true;
            }
        });

        tv_exercise_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateExercise != null) {
                    Exercise do_exercise = new Exercise();
                    do_exercise.setId(dateExercise.getId());
                    do_exercise.setName(dateExercise.getName());

                    mainActivity.i_fragment = EZFit_Types.F_VALUESEXERCISE;
                    valuesExerciseListFragment = ValuesExerciseListFragment.newInstance(training, dateExercise);
                    mainActivity.valuesExerciseListFragment = valuesExerciseListFragment;
                    mainActivity.displayFragment(valuesExerciseListFragment, fragment);
                } else
                    addExercise();
            }
        });

        // Placeholder: shows the empty-list text, clears the count and hides both arrows, since
        // there is nothing to move.
        if (dateExercise == null) {
            tv_exercise_name.setText(rootView.getContext().getResources().getString(R.string.empty_exercises));
            tv_exercise_series.setText("");
            ImageView imageViewExerciseUp = (ImageView) addTopExercise_row.findViewById(R.id.imageViewExerciseUp);
            imageViewExerciseUp.setVisibility(View.INVISIBLE);
            ImageView imageViewExerciseDown = (ImageView) addTopExercise_row.findViewById(R.id.imageViewExerciseDown);
            imageViewExerciseDown.setVisibility(View.INVISIBLE);
        } else {
            // get count series
            int countItems = ActivityDB.getCountSeries(rootView.getContext(), dateExercise.getId());

            tv_exercise_name.setText(dateExercise.getName());
            tv_exercise_series.setText(countItems + "");
        }
    }
/*
    Add exercise
 */
    private void addExercise() {
        // The date passed on comes from Settings.selDate, not from the mParam1 shown in the
        // header.
        mainActivity.i_fragment = EZFit_Types.F_EXERCISE;
        addExerciseListFragment = AddExerciseListFragment.newInstance(Settings.selDate, training, false);
        mainActivity.addExerciseListFragment = addExerciseListFragment;
        mainActivity.displayFragment(addExerciseListFragment, fragment);
    }

    /**
     * Makes the up/down containers and their arrow images visible and clickable. All four views
     * route to movePosExercise, with -1 for up and +1 for down.
     */
    private void setUpDownExercise(LinearLayout addTopExercise_row, final DateExercise dateExercise) {
        // up exercise
        LinearLayout ll_Up = (LinearLayout) addTopExercise_row.findViewById(R.id.ll_Up);
        ll_Up.setVisibility(View.VISIBLE);
        ll_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePosExercise(dateExercise, -1);
            }
        });
        // down exercise
        LinearLayout ll_Down = (LinearLayout) addTopExercise_row.findViewById(R.id.ll_Down);
        ll_Down.setVisibility(View.VISIBLE);
        ll_Down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePosExercise(dateExercise, +1);
            }
        });
        ImageView imageViewExerciseUp = (ImageView) addTopExercise_row.findViewById(R.id.imageViewExerciseUp);
        imageViewExerciseUp.setVisibility(View.VISIBLE);
        imageViewExerciseUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePosExercise(dateExercise, -1);
            }
        });

        ImageView imageViewExerciseDown = (ImageView) addTopExercise_row.findViewById(R.id.imageViewExerciseDown);
        imageViewExerciseDown.setVisibility(View.VISIBLE);
        imageViewExerciseDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movePosExercise(dateExercise, +1);
            }
        });
    }

    /**
     * Shifts the stored position of the exercise by actionOffset within the training, then redraws
     * the whole table so the new order appears. What happens at the first or last position is
     * decided inside ActivityDB.
     */
    private void movePosExercise(DateExercise dateExercise, int actionOffset) {
        // update order number in the list
        ActivityDB.updatePositionDateExerciseInDB(rootView.getContext(), dateExercise, training.getId(), actionOffset);
        // refresh exercise list
        showAddTopExerciseList(mParam1);
    }

    /*
    Select action edit/delete
    */
    private void selectActionFromDialog(View v, final DateExercise dateExercise) {
        // Builds a cancelable dialog from the exercise_action layout, showing the exercise name
        // with edit and delete entries. It is styled after show() according to the dark/light flag
        // and Settings.transparentTheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        LinearLayout layoutEA = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.exercise_action, null);
        final TextView textView = (TextView) layoutEA.findViewById(R.id.nameExercise);
        textView.setText(dateExercise.getName());
        final TextView textViewEdit = (TextView) layoutEA.findViewById(R.id.id_edit_exercise);
        final TextView textViewDelete = (TextView) layoutEA.findViewById(R.id.id_delete_exercise);
        builder.setCancelable(true);
        builder.setView(layoutEA);
/*
       theme
 */
        final AlertDialog dialog = builder.create();
        dialog.show();
        // dark style
        if (Settings.isCheckBoxColor_thSelected) {
            if (Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_transparent_theme);
                // An alpha of 0 makes the layout fully transparent, so only the window drawable
                // shows through. The light transparent branch below does the same.
                layoutEA.setBackgroundColor(Color.argb(0, 44, 43, 43));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_theme);
                layoutEA.setBackgroundColor(Color.rgb(44, 43, 43));
            }
            textView.setTextColor(Color.WHITE);
            textViewEdit.setTextColor(Color.WHITE);
            textViewDelete.setTextColor(Color.WHITE);
        }
        // light style
        else {
            if (Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_transparent_theme);
                layoutEA.setBackgroundColor(Color.argb(0, 255, 255, 255));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_theme);
                layoutEA.setBackgroundColor(Color.WHITE);
            }
            textView.setTextColor(Color.rgb(44, 43, 43));
            textViewEdit.setTextColor(Color.rgb(44, 43, 43));
            textViewDelete.setTextColor(Color.rgb(44, 43, 43));
        }
/*
    edit exercise
 */
        LinearLayout ll_edit_exercise = (LinearLayout) layoutEA.findViewById(R.id.id_layout_edit_exercise);
        // Edit wraps the date exercise's id and name in an Exercise, opens AddExerciseFragment
        // with "TE" prefixed to Settings.selDate, and then closes this dialog.
        ll_edit_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exercise exercise = new Exercise();
                exercise.setId(dateExercise.getId());
                exercise.setName(dateExercise.getName());

                mainActivity.i_fragment = EZFit_Types.F_ADDEXERCISE;
                addExerciseFragment = AddExerciseFragment.newInstance("TE" + Settings.selDate, exercise, false);
                mainActivity.addExerciseFragment = addExerciseFragment;
                mainActivity.displayFragment(addExerciseFragment, fragment);
                dialog.cancel();
            }
        });
/*
        delete exercise
 */
        LinearLayout ll_delete_exercise = (LinearLayout) layoutEA.findViewById(R.id.id_layout_delete_exercise);
        // Delete does not remove anything yet. It closes this dialog and opens a yes/no
        // confirmation.
        ll_delete_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteExercise(dateExercise.getId());
                dialog.cancel();
            }
        });
    }

    /**
     * Loads the localized title, message and button texts for the confirmation dialog.
     */
    private void deleteExercise(int exercise_id) {
        String title = rootView.getContext().getResources().getString(R.string.delExerciseTitle);
        String message = rootView.getContext().getResources().getString(R.string.delExerciseMessage);
        String btn_YES = rootView.getContext().getResources().getString(R.string.YES);
        String btn_NO = rootView.getContext().getResources().getString(R.string.NO);

        showAlertDialogYesNo_delExercise(exercise_id, title, R.mipmap.ezfit_logo, message, btn_YES, btn_NO);
    }

    /**
     * Only YES leads to deleteExerciseRealy. NO, or cancelling the dialog, just closes it. The
     * message colour is set through an HTML font tag: white for the dark theme, black otherwise.
     */
    private void showAlertDialogYesNo_delExercise(final int exercise_id, final String title, final int imagePic, final String message, String btn_YES, String btn_NO) {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(rootView.getContext());
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(title);
        dialogBuilder.setIcon(imagePic);
        if (Settings.isCheckBoxColor_thSelected)
            dialogBuilder.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        else
            dialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));

        dialogBuilder.setPositiveButton(btn_YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int item) {
                dlg.cancel();
                // The dialog closes first, then the delete runs and the table is redrawn.
                deleteExerciseRealy(exercise_id);
            }
        });
        dialogBuilder.setNegativeButton(btn_NO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int item) {
                dlg.cancel();
            }
        });

        android.app.AlertDialog alert2 = dialogBuilder.create();
        alert2.show();

        // The title view is found by the framework id name "android:id/alertTitle" through
        // getIdentifier, so it can be recoloured below.
        TextView textView = (TextView) alert2.findViewById(alert2.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));

        alert2.getContext().getResources().getIdentifier("android:id/alertItems", null, null);
// buttons
        Button pBtn = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
        Button nBtn = alert2.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button mBtn = alert2.getButton(DialogInterface.BUTTON_NEUTRAL);

        // After show(), the title and button colours and the window background are switched to
        // match the dark or light theme.
        if (Settings.isCheckBoxColor_thSelected) {
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            alert2.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);

            pBtn.setTextColor(Color.WHITE);
            nBtn.setTextColor(Color.WHITE);
            mBtn.setTextColor(Color.WHITE);

        } else {
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            alert2.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);

            pBtn.setTextColor(Color.rgb(44, 43, 43));
            nBtn.setTextColor(Color.rgb(44, 43, 43));
            mBtn.setTextColor(Color.rgb(44, 43, 43));
        }

        alert2.show();
    }

    /**
     * Removes the date exercise by id within this training, then rebuilds the table so the rows
     * and each series count reflect the change.
     */
    private void deleteExerciseRealy(int exercise_id) {
        ActivityDB.deleteDateExerciseFromDB(rootView.getContext(), exercise_id, training.getId());
        // refresh exercise list and counter
        showAddTopExerciseList(mParam1);
    }
}
