/*
 * Shows a searchable, theme-coloured list of saved exercises and sends each tap to the next
 * screen. onCreateView sets up the header depending on whether the passed training has id 0. It
 * wires the back, add and search controls and a text watcher, then fills the table through
 * showExerciseList, which rebuilds every row from ActivityDB on each call. A row click opens a
 * chart when exerciseForAnyChart is set, or records the exercise for the training's date and opens
 * the values screen. Clicking the placeholder row starts adding a new exercise, and a long click
 * opens an edit/delete dialog. Navigation uses the static mainActivity and fragment references, so
 * newInstance and onCreateView must run before any click handler.
 */
package miho.ezfit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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

public class AddExerciseListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Date text passed in as param1; it is shown in the header and used as the date when a
     * DateExercise row is written.
     */
    private String mParam1;
    private Training training;
    /**
     * When true, a row click hands the exercise to mainActivity's chart view instead of recording
     * it against the training.
     */
    private boolean exerciseForAnyChart;
    private View rootView;
    private AddExerciseFragment addExerciseFragment;
    /**
     * Set by newInstance to the most recently created instance and passed as the outgoing fragment
     * in every displayFragment call, so it refers to the last instance built, not necessarily this
     * one.
     */
    private static AddExerciseListFragment fragment;
    /**
     * Assigned in onCreateView from the inflated view's context; onResume and all click handlers
     * read it, so they rely on onCreateView having run first.
     */
    private static MainActivity mainActivity;

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.hideKeyboard();
    }

    /**
     * Creates the instance, stores it in the static field and packs the date, the Serializable
     * training and the chart flag into the arguments Bundle that onCreate reads back.
     */
    public static AddExerciseListFragment newInstance(String param1, Training training, boolean exerciseForAnyChart) {
        AddExerciseListFragment.fragment = new AddExerciseListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, training);
        args.putBoolean(ARG_PARAM3, exerciseForAnyChart);
        AddExerciseListFragment.fragment.setArguments(args);
        return AddExerciseListFragment.fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields keep their defaults and training stays null, which
        // onCreateView would then dereference.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            training = (Training) getArguments().getSerializable(ARG_PARAM2);
            exerciseForAnyChart = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_exercise_list, container, false);
        // The cast requires the hosting context to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) rootView.getContext();
        mainActivity.hideKeyboard();

        Theme.themeAddExerciseList(rootView);

        LinearLayout linAddExerciseList = rootView.findViewById(R.id.add_exercise_list_Layout);
        LinearLayout linMyExercises = rootView.findViewById(R.id.myExercisesLabel_Layout);

        // A training id of 0 means no training is selected. The date/training header is hidden,
        // the label bar is shrunk to 60 dp with no top margin, its text is centred, and
        // Settings.selDate is cleared so addExercise passes an empty date on.
        if (training.getId() == 0) {
            linAddExerciseList.setVisibility(View.GONE);
            linMyExercises.getLayoutParams().height = Settings.dpToPx(60);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) linMyExercises.getLayoutParams();
            llParams.setMargins(0, Settings.dpToPx(0), 0, 0);
            linMyExercises.setLayoutParams(llParams);

            TextView tvMyExercises = rootView.findViewById(R.id.textMyExercisesLabel);
            tvMyExercises.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tvMyExercises.getLayoutParams();
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tvMyExercises.setLayoutParams(rlParams);

            Settings.selDate = "";
        } else {
            TextView tvSelDate = rootView.findViewById(R.id.textSelDate);
            tvSelDate.setText(mParam1);
            TextView tvSelTrainingName = rootView.findViewById(R.id.textSelTrainingName);
            tvSelTrainingName.setText(training.getName());
        }

        ImageView imagebtnBackAddExercise = rootView.findViewById(R.id.imageViewBackAddExercise);
        imagebtnBackAddExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etFindExercise = rootView.findViewById(R.id.findExercise_EditText);
                etFindExercise.setText(""); // Clear the search field
                // i_fragment is updated before displayFragment so mainActivity records which
                // screen is now shown.
                mainActivity.i_fragment = EZFit_Types.F_TOPEXERCISE;
                mainActivity.displayFragment(mainActivity.addTopExerciseFragment, fragment);
            }
        });

        ImageView imagebtnAddExerciseList = rootView.findViewById(R.id.imageViewAddExerciseList);
        imagebtnAddExerciseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addExercise();
            }
        });

        ImageView imageFindExerciseList = rootView.findViewById(R.id.imageViewFindExerciseList);
        imageFindExerciseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon reruns the query with the current field text, even when it is
                // empty.
                EditText etFindExercise = rootView.findViewById(R.id.findExercise_EditText);
                String text = etFindExercise.getText().toString();
                showExerciseList(text);
            }
        });

        EditText etFindExercise = rootView.findViewById(R.id.findExercise_EditText);
        etFindExercise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
                // An empty field passes null, the same as the initial load, instead of an empty
                // search string.
                if (text.length() != 0) {
                    showExerciseList(text.toString());
                } else {
                    showExerciseList(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips every MetricAffectingSpan, such as size or typeface styling carried in by
                // pasted text, so the search field keeps a uniform look; this runs after each
                // edit.
                Object[] spans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int idx = 0; idx < spans.length; idx++)
                    s.removeSpan(spans[idx]);
            }
        });


        // Initial fill with no filter.
        showExerciseList(null);

        return rootView;
    }

    /**
     * Clears the table, then adds one inflated row per exercise read for the filter. Rows
     * alternate between the theme's base colour and its pair colour, and the final row gets a
     * rounded "last" drawable. For example, with three results: row 1 base, row 2 pair, row 3 base
     * plus rows_last_*_theme.
     */
    private void showExerciseList(String find) {
        TableLayout exerciseListTableLayout = rootView.findViewById(R.id.exerciseListTableLayout);

        LinearLayout row;
        TableRow idRowExerciseList;
        int idRowLayout;
        // Starts false, so the first row takes the base colour and the pair colour goes on every
        // second row.
        boolean even = false;
        int pairColor_id;
        int baseColor_id;

        int cnt = 0;
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        exerciseListTableLayout.removeAllViews();

        ArrayList<Exercise> mExercise = ActivityDB.readExerciseFromDB(rootView.getContext(), find, false);

        boolean noRows = true;
        for (final Exercise ex : mExercise) {
            cnt++;

            // cnt is 1-based, so the row whose count equals the list size is the last one.
            boolean lastRec = (cnt == mExercise.size());

            if (Settings.isCheckBoxColor_thSelected) {
                idRowLayout = R.layout.row_exercise_list_dark;
                pairColor_id = R.color.row_pair_dark;
                baseColor_id = R.color.black;

            } else {
                idRowLayout = R.layout.row_exercise_list_light;
                pairColor_id = R.color.row_pair_light;
                baseColor_id = R.color.white;
            }

            row = (LinearLayout) inflater.inflate(idRowLayout, null, false);
            idRowExerciseList = row.findViewById(R.id.id_row_exercise_list);

            if (even) {
                even = false;
                idRowExerciseList.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), pairColor_id));

                int last_id;
                if (Settings.isCheckBoxColor_thSelected) {
                    last_id = R.drawable.rows_last_pair_dark_theme;
                } else {
                    last_id = R.drawable.rows_last_pair_light_theme;
                }

                if (lastRec) {
                    // setBackground replaces the colour set above, so the last row's look comes
                    // only from the drawable chosen for its parity.
                    idRowExerciseList.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_id));
                }
            } else {
                even = true;
                idRowExerciseList.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), baseColor_id));

                int last_id;
                if (Settings.isCheckBoxColor_thSelected) {
                    last_id = R.drawable.rows_last_dark_theme;
                } else {
                    last_id = R.drawable.rows_last_light_theme;
                }

                if (lastRec) {
                    idRowExerciseList.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_id));
                }
            }

            noRows = false;

            setDataToRow(row, ex);

            exerciseListTableLayout.addView(row);
        }

        // With no results, a single placeholder row is added using the unpaired "last" drawable; a
        // null exercise makes setDataToRow show the empty_exercises text and turns its click into
        // addExercise.
        if (noRows) {
            int last_id;

            if (Settings.isCheckBoxColor_thSelected) {
                idRowLayout = R.layout.row_exercise_list_dark;
                last_id = R.drawable.rows_last_dark_theme;
            } else {
                idRowLayout = R.layout.row_exercise_list_light;
                last_id = R.drawable.rows_last_light_theme;
            }

            row = (LinearLayout) inflater.inflate(idRowLayout, null, false);
            idRowExerciseList = row.findViewById(R.id.id_row_exercise_list);
            idRowExerciseList.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_id));

            setDataToRow(row, null);

            exerciseListTableLayout.addView(row);
        }
    }

    /**
     * Binds both listeners and the name text for one row; the exercise may be null only for the
     * placeholder row.
     */
    private void setDataToRow(LinearLayout llRow, final Exercise exercise) {
        llRow.setLongClickable(true);
        llRow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // select action from dialog
                if (exercise != null) {
                    selectActionFromDialog(rootView, exercise);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // on release.
                return true;
            }
        });
        // On click single click
        llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exerciseForAnyChart) {
                    if (exercise != null) {
                        mainActivity.anyChartForSelectedExercise(exercise);
                    }
                } else {

                    // Only a training with a nonzero id records the exercise. With no training a
                    // real exercise does nothing, and the placeholder row falls through to
                    // addExercise.
                    if ((training != null && training.getId() != 0) && exercise != null) {
                        addDateExerciseToDB(exercise);
                    } else if (exercise == null) {
                        addExercise();
                    }
                }
            }
        });

        TextView tvExerciseName = llRow.findViewById(R.id.exercise_name);

        if (exercise == null) {
            tvExerciseName.setText(rootView.getContext().getResources().getString(R.string.empty_exercises));
        } else {
            tvExerciseName.setText(exercise.getName());
        }
    }

    /**
     * Opens AddExerciseFragment to create a new exercise, passing the current Settings.selDate, no
     * exercise and the chart flag.
     */
    private void addExercise() {
        EditText etFindExercise = rootView.findViewById(R.id.findExercise_EditText);
        etFindExercise.setText(""); // Clear the search field
        mainActivity.i_fragment = EZFit_Types.F_ADDEXERCISE;
        addExerciseFragment = AddExerciseFragment.newInstance(Settings.selDate, null, exerciseForAnyChart);
        mainActivity.addExerciseFragment = addExerciseFragment;
        mainActivity.displayFragment(addExerciseFragment, fragment);
    }

    /**
     * Builds a themed dialog with edit and delete entries for one exercise and wires each to close
     * the dialog after acting.
     */
    private void selectActionFromDialog(View v, final Exercise exercise) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        LinearLayout exerciseActionDialogLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.exercise_action, null);

        TextView nameExercise = exerciseActionDialogLayout.findViewById(R.id.nameExercise);
        nameExercise.setText(exercise.getName());
        TextView editExercise = exerciseActionDialogLayout.findViewById(R.id.id_edit_exercise);
        TextView deleteExercise = exerciseActionDialogLayout.findViewById(R.id.id_delete_exercise);

        dialog.setCancelable(true);
        dialog.setView(exerciseActionDialogLayout);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // Theme styling is applied after show(). In transparent mode the layout gets a zero-alpha
        // colour so only the window's bubble drawable is visible behind the text.
        if (Settings.isCheckBoxColor_thSelected) {
            if (Settings.transparentTheme) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_transparent_theme);
                exerciseActionDialogLayout.setBackgroundColor(Color.argb(0, 44, 43, 43));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_theme);
                exerciseActionDialogLayout.setBackgroundColor(Color.rgb(44, 43, 43));
            }

            nameExercise.setTextColor(Color.WHITE);
            editExercise.setTextColor(Color.WHITE);
            deleteExercise.setTextColor(Color.WHITE);
        } else {

            if (Settings.transparentTheme) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_transparent_theme);
                exerciseActionDialogLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_theme);
                exerciseActionDialogLayout.setBackgroundColor(Color.WHITE);
            }

            nameExercise.setTextColor(Color.rgb(44, 43, 43));
            editExercise.setTextColor(Color.rgb(44, 43, 43));
            deleteExercise.setTextColor(Color.rgb(44, 43, 43));
        }

        LinearLayout linLayoutEditExercise = exerciseActionDialogLayout.findViewById(R.id.id_layout_edit_exercise);
        linLayoutEditExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.i_fragment = EZFit_Types.F_ADDEXERCISE;
                // Editing passes the exercise with a "DE" prefix on the date and the chart flag
                // forced to false.
                addExerciseFragment = AddExerciseFragment.newInstance("DE" + Settings.selDate, exercise, false);
                mainActivity.addExerciseFragment = addExerciseFragment;
                mainActivity.displayFragment(addExerciseFragment, fragment);
                alertDialog.cancel();
            }
        });

        LinearLayout linLayoutDeleteExercise = exerciseActionDialogLayout.findViewById(R.id.id_layout_delete_exercise);
        linLayoutDeleteExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteExercise only asks for confirmation; the action dialog is closed straight
                // away, and the deletion happens later in the Yes handler.
                deleteExercise(exercise.getId());
                alertDialog.cancel();
            }
        });
    }

    /**
     * Gathers the localised title, message and button labels and hands them to the confirmation
     * dialog.
     */
    private void deleteExercise(final int exercise_id) {
        showAlertDialogYesNo_delExercise(exercise_id,
                rootView.getContext().getResources().getString(R.string.delExerciseTitle),
                R.mipmap.ezfit_logo,
                rootView.getContext().getResources().getString(R.string.delExerciseMessage),
                rootView.getContext().getResources().getString(R.string.YES),
                rootView.getContext().getResources().getString(R.string.NO));
    }

    /**
     * Yes/No confirmation built with the framework AlertDialog; the message and title colours
     * follow the dark/light setting.
     */
    private void showAlertDialogYesNo_delExercise(final int exercise_id, final String title, int icon, final String message, final String strYes, final String strNo) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(rootView.getContext());
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setIcon(icon);

        if (Settings.isCheckBoxColor_thSelected) {
            // The message colour is set through an HTML font tag wrapped around the text, white
            // for the dark theme and black for the light one.
            builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        } else {
            builder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));
        }

        builder.setPositiveButton(strYes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The dialog is cancelled first, then the row is deleted and the list redrawn.
                deleteExerciseRealy(exercise_id);
            }
        });
        builder.setNegativeButton(strNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();

        // Finds the framework's title view by its resource name so it can be recoloured below;
        // alertTitle is looked up after show() so the view exists.
        TextView txtTitle = alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));

        int idrec = alert.getContext().getResources().getIdentifier("android:id/alertItems", null, null);
        Button butnOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button butnCan = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button butnOther = alert.getButton(DialogInterface.BUTTON_NEUTRAL);

        if (Settings.isCheckBoxColor_thSelected) {

            txtTitle.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            alert.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            butnOk.setTextColor(Color.WHITE);
            butnCan.setTextColor(Color.WHITE);
            butnOther.setTextColor(Color.WHITE);

        } else {

            txtTitle.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            alert.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);
            butnOk.setTextColor(Color.rgb(44, 43, 43));
            butnCan.setTextColor(Color.rgb(44, 43, 43));
            butnOther.setTextColor(Color.rgb(44, 43, 43));
        }

        alert.show();
    }

    /**
     * Deletes by id, then reruns the search with the field's current text so the list keeps its
     * filter after the row disappears.
     */
    private void deleteExerciseRealy(int exercise_id) {
        ActivityDB.deleteExerciseFromDB(rootView.getContext(), exercise_id);
        EditText etFind = rootView.findViewById(R.id.findExercise_EditText);
        String find = etFind.getText().toString();
        showExerciseList(find);
    }

    private void addDateExerciseToDB(Exercise exercise) {

        // A name that is null or only whitespace is refused with a "must fill name" toast, and
        // nothing is written.
        if (exercise != null && (exercise.getName() == null || exercise.getName().trim().equals(""))) {
            Toast.makeText(rootView.getContext(), (rootView.getContext().getResources().getString(R.string.mustFill) + " " + rootView.getContext().getResources().getString(R.string.nameName)), Toast.LENGTH_LONG).show();
        } else {
            writeDataDateExerciseToDB(exercise);
        }
    }

    /**
     * Writes a DateExercise for this training on the mParam1 date and reads the new row id from
     * path segment 1 of the returned URI. For example, a path of /x/17 gives segment 1 = "17" and
     * id 17.
     */
    private void writeDataDateExerciseToDB(Exercise exercise) {
        String resultingRow;
        Uri uriResult = ActivityDB.writeDateExerciseToDB(rootView.getContext(), exercise, mParam1, training.getId());

        if (uriResult == null) {
            resultingRow = null;
        } else {
            resultingRow = uriResult.getPathSegments().get(1);
        }
        if (resultingRow != null && !resultingRow.trim().equals("")) {
            int id = Integer.parseInt(resultingRow);
            // The DateExercise passed on carries only the new id and the exercise name, which is
            // all the values screen receives here along with the training.
            DateExercise dateExercise = new DateExercise();
            dateExercise.setId(id);
            dateExercise.setName(exercise.getName());

            mainActivity.i_fragment = EZFit_Types.F_VALUESEXERCISE;
            ValuesExerciseListFragment valuesExerciseListFragment = ValuesExerciseListFragment.newInstance(training, dateExercise);
            mainActivity.valuesExerciseListFragment = valuesExerciseListFragment;
            mainActivity.displayFragment(valuesExerciseListFragment, fragment);
        } else {
            // A null URI or a blank id segment shows a write-error toast and stays on this list.
            Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
        }
    }
}
