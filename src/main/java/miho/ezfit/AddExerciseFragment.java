/*
 * Shows a one-field form for an exercise name and either inserts a new exercise or updates an
 * existing one through ActivityDB, then returns to a list screen through MainActivity. newInstance
 * packs a mode string, the exercise and a flag into the arguments, onCreate unpacks them, and
 * onCreateView fills the form and wires the back and add buttons. The first two characters of
 * mParam1 choose the path: "DE" and "TE" both update and go back to different screens, and
 * anything else inserts. The static fields fragment and ma are shared by all instances and are set
 * in newInstance and onCreateView respectively.
 */
package miho.ezfit;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import miho.ezfit.model.Exercise;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddExerciseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddExerciseFragment extends Fragment {
    /**
     * Bundle keys for the mode string, the serialized Exercise and the boolean flag; newInstance
     * and onCreate must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private Exercise exercise;
    private boolean exerciseForAnyChart;

    private EditText name_EditText;

    private View vw;
    /**
     * Set by newInstance, so every listener hands the most recently created instance to
     * displayFragment as the fragment being replaced.
     */
    private static AddExerciseFragment fragment;
    /**
     * Assigned in onCreateView by casting the view's context, so the host must be a MainActivity
     * or the cast throws.
     */
    private static MainActivity ma;

    public AddExerciseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param exercise Parameter 2.
     * @param exerciseForAnyChart Parameter 3.
     * @return A new instance of fragment AddExerciseFragment.
     */
    public static AddExerciseFragment newInstance(String param1, Exercise exercise, boolean exerciseForAnyChart) {
        fragment = new AddExerciseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, exercise);
        args.putBoolean(ARG_PARAM3, exerciseForAnyChart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment is built without newInstance; mParam1 then
        // stays null and the add button takes the insert path.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            exercise = (Exercise) getArguments().getSerializable(ARG_PARAM2);
            exerciseForAnyChart = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        vw = inflater.inflate(R.layout.fragment_add_exercise, container, false);
        ma = (MainActivity) vw.getContext();
        ma.hideKeyboard();

        Theme.themeAddExercise(vw);

        // name
        name_EditText = vw.findViewById(R.id.name_EditText);
        name_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                // Pasted text can carry spans that change size or typeface; removing every
                // MetricAffectingSpan keeps the name plainly styled, and the characters themselves
                // are left untouched.
                CharacterStyle[] styles = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < styles.length; i++)
                    s.removeSpan(styles[i]);
            }
        });

        // BACK button
        ImageView imageViewBackAddExercise = vw.findViewById(R.id.imageViewBackAddExercise);
        imageViewBackAddExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length guards substring, but the prefix is taken from the untrimmed
                // string: "DE5" matches, while " DE" passes the length check and yields " D",
                // which falls through to the default list screen.
                if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("DE")) {
                    ma.i_fragment = EZFit_Types.F_EXERCISE; // addExerciseListFragment
                    ma.displayFragment(ma.addExerciseListFragment, fragment);
                }
                else if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("TE")) {
                    ma.i_fragment = EZFit_Types.F_TOPEXERCISE; // addTopExerciseFragment
                    ma.displayFragment(ma.addTopExerciseFragment, fragment);
                }
                else {
                    ma.i_fragment = EZFit_Types.F_EXERCISE; // addExerciseListFragment
                    ma.displayFragment(ma.addExerciseListFragment, fragment);
                }
            }
        });

        Button buttonAdd = vw.findViewById(R.id.buttonAdd);

        TextView textAddExercise_title = vw.findViewById(R.id.textAddExercise_title);

        // An id above zero marks a stored record, so the form is prefilled and the labels switch
        // to update wording; a null exercise or an id of 0 gets the add wording.
        if(exercise != null && exercise.getId() > 0) {
            writeDataToForm(exercise);

            buttonAdd.setText(vw.getContext().getResources().getString(R.string.buttonUpd));
            textAddExercise_title.setText(vw.getContext().getResources().getString(R.string.upd_exercise));
        }
        else {
            buttonAdd.setText(vw.getContext().getResources().getString(R.string.buttonAdd));
            textAddExercise_title.setText(vw.getContext().getResources().getString(R.string.add_exercise));
        }

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ma.hideKeyboard();

                // The action is chosen by the mode prefix, not by the exercise id, so "DE" and
                // "TE" require a non-null exercise for getId to be called.
                if(mParam1 != null && mParam1.trim().length() >= 2 && (mParam1.substring(0, 2).equals("DE") || mParam1.substring(0, 2).equals("TE")))
                    updateExerciseDB(exercise.getId());
                else
                    addExerciseToDB();
            }
        });

        return vw;
    }

    /**
     * Keeps the original id so the update targets the same record, and refuses a blank name before
     * touching the database.
     */
    private void updateExerciseDB(int id) {
        Exercise ex = readDataFromForm(id);

        // readDataFromForm always returns a new object, so only the name test decides; "   " trims
        // to empty and shows the must-fill message naming the field.
        if(ex != null && (ex.getName() == null || ex.getName().trim().equals(""))) {
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.mustFill) + " " + vw.getContext().getResources().getString(R.string.nameName), Toast.LENGTH_LONG).show();
        }
        else {
            updateDataInDB(ex);
        }
    }

    private void addExerciseToDB() {
        // Passes id 0 because the record does not exist yet.
        Exercise ex = readDataFromForm(0);

        if(ex != null && (ex.getName() == null || ex.getName().trim().equals(""))) {
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.mustFill) + " " + vw.getContext().getResources().getString(R.string.nameName), Toast.LENGTH_LONG).show();
        }
        else {
            writeDataToDB(ex);
        }
    }

    /**
     * Builds a fresh Exercise with only the id and the raw, untrimmed name set; other fields keep
     * whatever defaults Exercise gives them.
     */
    private Exercise readDataFromForm(int id) {
        String name = name_EditText.getText().toString();

        Exercise ex = new Exercise();

        ex.setId(id);
        ex.setName(name);

        return ex;
    }

    private void writeDataToForm(Exercise exercise) {
        String name = exercise.getName();

        // Looks the view up again through vw instead of using the field, which shadows it here.
        EditText name_EditText = vw.findViewById(R.id.name_EditText);
        name_EditText.setText(name);
    }

    private void writeDataToDB(Exercise exercise) {
        // The insert returns a Uri whose second path segment is treated as the new row's id, e.g.
        // path "/x/7" gives segments ["x", "7"] and res "7"; the Uri must have at least two
        // segments.
        Uri uri = ActivityDB.writeExerciseToDB(vw.getContext(), exercise);

        String res = null;

        if(uri != null) {
            List<String> segments = uri.getPathSegments();
            res = segments.get(1);
        }

        // A null Uri or a blank id counts as failure and keeps the user on the form with an error
        // toast.
        if(res != null && !res.trim().equals("")) {
            ma.i_fragment = EZFit_Types.F_EXERCISE; // addExerciseListFragment
            ma.displayFragment(ma.addExerciseListFragment, fragment);
        }
        else {
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the mode string read from the arguments, or null if none was given.
     */
    public String getmParam1() {
        return mParam1;
    }

    private void updateDataInDB(Exercise exercise) {
        int res = 0;

        // res stays 0 when the prefix is neither "DE" nor "TE", which leads to the update-error
        // toast below.
        if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("DE"))
            res = ActivityDB.updateExerciseInDB(vw.getContext(), exercise);
        else if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("TE"))
            res = ActivityDB.updateDateExerciseInDB(vw.getContext(), exercise);

        // Any positive return from the update calls is treated as success and navigates back to
        // the screen matching the prefix.
        if(res > 0) {
            if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("DE")) {
                ma.i_fragment = EZFit_Types.F_EXERCISE; // addExerciseListFragment
                ma.displayFragment(ma.addExerciseListFragment, fragment);
            }
            else if(mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("TE")) {
                ma.i_fragment = EZFit_Types.F_TOPEXERCISE; // addTopExerciseFragment
                ma.displayFragment(ma.addTopExerciseFragment, fragment);
            }
        }
        else {
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.updateDataERROR), Toast.LENGTH_LONG).show();
        }
    }
}
