/*
 * Shows a form for entering the weight and repetition count of one set belonging to a date
 * exercise, and either inserts it as a new record or updates an existing one. newInstance packs
 * the DateExercise and ValuesExercise into the arguments, onCreate unpacks them, and onCreateView
 * fills the form and picks add or update mode by whether the ValuesExercise has a positive id. On
 * the button click, readDataFromForm builds a fresh ValuesExercise from the fields. A zero repeat
 * count shows a toast and stops; otherwise the record is written or updated through ActivityDB.
 * After a successful write, and on the back arrow, the activity switches to the values exercise
 * list.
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

import miho.ezfit.model.DateExercise;
import miho.ezfit.model.ValuesExercise;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class AddValuesExerciseFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * set by every newInstance call, so it holds the most recently created instance;
     * displayFragment receives it as the fragment being replaced.
     */
    private static AddValuesExerciseFragment fragment;
    /**
     * assigned in onCreateView from the inflated view's context; the cast throws
     * ClassCastException if the host is not a MainActivity.
     */
    private static MainActivity ma;
    private DateExercise dateExercise;
    private ValuesExercise valuesExercise;
    private EditText weight_EditText;
    private EditText repeat_EditText;
    private View vw;


    public AddValuesExerciseFragment() {
    }

    /**
     * both objects go into the arguments Bundle as Serializable, so they are restored when the
     * system recreates the fragment.
     */
    public static AddValuesExerciseFragment newInstance(DateExercise dateExercise, ValuesExercise valuesExercise) {
        fragment = new AddValuesExerciseFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, dateExercise);
        args.putSerializable(ARG_PARAM2, valuesExercise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // arguments are null only when the fragment is built with the empty constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            dateExercise = (DateExercise) getArguments().getSerializable(ARG_PARAM1);
            valuesExercise = (ValuesExercise) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vw = inflater.inflate(R.layout.fragment_add_values_exercise, container, false);
        ma = (MainActivity) vw.getContext();
        ma.hideKeyboard();
        Theme.themeAddValuesExercise(vw);

        // repeat
        repeat_EditText = vw.findViewById(R.id.repeat_EditText);
        // delete font size change
        repeat_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // pasted or keyboard-styled text can carry spans that change the text size;
                // stripping every MetricAffectingSpan keeps the field at its layout font size.
                CharacterStyle[] toBig = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < toBig.length; i++) {
                    s.removeSpan(toBig[i]);
                }
            }
        });
        // weight
        setWeightEditText();
        // onListener
        ImageView ivBack = vw.findViewById(R.id.imageViewBackAddValuesExercise);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go to list of the values exercise
                ma.i_fragment = EZFit_Types.F_VALUESEXERCISE;
                // the back arrow discards anything typed; nothing is saved.
                ma.displayFragment(ma.valuesExerciseListFragment, fragment);
            }
        });
        // add / update
        Button bAdd = vw.findViewById(R.id.buttonAdd);
        TextView textView = vw.findViewById(R.id.textAddValuesExercise_title);
        // a positive id means the record already exists in the database, so the form is prefilled
        // and labelled for update; otherwise it is labelled for adding.
        if (valuesExercise != null && valuesExercise.getId() > 0) {
            writeDataToForm(valuesExercise);
            bAdd.setText(vw.getContext().getResources().getString(R.string.buttonUpd));
            textView.setText(vw.getContext().getResources().getString(R.string.upd_values_exercise));
        } else {
            writeDataToForm(valuesExercise);
            bAdd.setText(vw.getContext().getResources().getString(R.string.buttonAdd));
            textView.setText(vw.getContext().getResources().getString(R.string.add_values_exercise));
        }
        bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.hideKeyboard();
                // the same id test as in onCreateView, so the button does what its label says; the
                // field is never reassigned after onCreate.
                if (valuesExercise != null && valuesExercise.getId() > 0) {
                    updateValuesExerciseDB(valuesExercise.getId());
                } else {
                    addValuesExerciseToDB();
                }
            }
        });

        return vw;
    }

    public void setWeightEditText() {
        weight_EditText = vw.findViewById(R.id.weight_EditText);
        // only the hint follows the unit setting; readDataFromForm stores the typed number as it
        // is, with no unit conversion.
        if (Settings.app_set.getApp_metricField() == EZFit_Types.METRIC) {
            weight_EditText.setHint(vw.getContext().getResources().getString(R.string.hint_values_exercise_weight));
        } else {
            weight_EditText.setHint(vw.getContext().getResources().getString(R.string.hint_values_exercise_weight_imp));
        }
        // delete font size change
        weight_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // same span stripping as on the repeat field.
                CharacterStyle[] toBig = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < toBig.length; i++) {
                    s.removeSpan(toBig[i]);
                }
            }
        });
    }

    private void updateValuesExerciseDB(int id_ValExercise) {
        ValuesExercise valuesExercise = readDataFromForm(id_ValExercise);
        // zero covers both an empty field and a typed "0", since readDataFromForm maps a blank
        // field to 0.
        if (valuesExercise.getRepeat() == 0) {
            String resultText = vw.getContext().getResources().getString(R.string.mustFill) + " " +
                    vw.getContext().getResources().getString(R.string._repeat);
            Toast.makeText(vw.getContext(), resultText, Toast.LENGTH_LONG).show();
        } else {
            // update
            updateDataInDB(valuesExercise);
        }
    }

    private void addValuesExerciseToDB() {
        // id 0 is passed because the record does not exist yet; writeDataToDB learns the new row
        // id from the returned Uri.
        ValuesExercise valuesExercise = readDataFromForm(0);
        if (valuesExercise.getRepeat() == 0) {
            String resultText = vw.getContext().getResources().getString(R.string.mustFill) + " " +
                    vw.getContext().getResources().getString(R.string._repeat);
            Toast.makeText(vw.getContext(), resultText, Toast.LENGTH_LONG).show();
        } else {
            // write to DB
            writeDataToDB(valuesExercise);
        }
    }

    private ValuesExercise readDataFromForm(int id_ValExercise) {
        // get data to write to the table in the db
        int id = id_ValExercise;
        // get values exercise
        String temp_weight = weight_EditText.getText().toString().replace(',', '.');
        // A blank weight or a lone "." is stored as 0; "72.5" and "72,5" become 72.5.
        double weight = (temp_weight == null || temp_weight.trim().equals("") || temp_weight.trim().equals(".")) ? 0 : Double.parseDouble(temp_weight);
        // repeat
        String temp_repeat = (repeat_EditText.getText().toString());
        // a blank field becomes 0, which both callers reject with the must-fill toast.
        int repeat = (temp_repeat == null || temp_repeat.trim().equals("")) ? 0 : Integer.parseInt(temp_repeat);
        // create new ValuesExercise
        ValuesExercise valuesExercise = new ValuesExercise();
        valuesExercise.setId(id);
        // dateExercise comes from the arguments and must be set, or this line throws
        // NullPointerException.
        valuesExercise.setId_exercise(dateExercise.getId()); // all the values exercise have the date exercise list id
        valuesExercise.setSeries(0); // dummy the series is not used
        valuesExercise.setWeight(weight);
        valuesExercise.setRepeat(repeat);

        return valuesExercise;
    }

    private void writeDataToForm(ValuesExercise valuesExercise) {
        // weight
        double weight = valuesExercise.getWeight();
        // zero is written as an empty string so the hint shows; otherwise the double is shown as
        // Java formats it, for example 72.5 as "72.5" and 70 as "70.0".
        weight_EditText.setText("" + ((weight == 0) ? "" : weight));
        // repeat
        int repeat = valuesExercise.getRepeat();
        // same rule as the weight: 0 becomes empty, while 12 shows as "12".
        repeat_EditText.setText("" + ((repeat == 0) ? "" : repeat));
    }

    private void writeDataToDB(ValuesExercise valuesExercise) {
        // write data
        Uri uri = ActivityDB.writeValuesExerciseToDB(vw.getContext(), valuesExercise);
        // id of the new row
        String id_newRowDB =
                (uri == null) ? null : uri.getPathSegments().get(1);
        // the new row id is taken as the second path segment of the returned Uri; for a path like
        // "/values/15" the segments are "values" and "15", giving "15". A null Uri or a blank
        // segment counts as a failed write.
        if ((id_newRowDB == null || id_newRowDB.trim().equals(""))) {
            // notification toast error
            Toast.makeText(vw.getContext(),
                    vw.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
        } else {
            // go to list of the values exercise
            ma.i_fragment = EZFit_Types.F_VALUESEXERCISE;
            // marks the list as the current screen before switching, so the activity knows which
            // fragment is showing.
            ma.displayFragment(ma.valuesExerciseListFragment, fragment);
        }
    }

    private void updateDataInDB(ValuesExercise valuesExercise) {
        // n holds the number of rows updated; it stays 0 when the guard below fails, which leads
        // to the error toast.
        int n = 0;
        // write data
        if (valuesExercise != null && valuesExercise.getId() > 0) {
            // update
            n = ActivityDB.updateValuesExerciseInDB(vw.getContext(), valuesExercise, false);
        }
        // zero or a negative count is treated as failure, and the form stays open so the user can
        // retry.
        if (n <= 0) {
            // notification toast error
            Toast.makeText(vw.getContext(),
                    vw.getContext().getResources().getString(R.string.updateDataERROR), Toast.LENGTH_LONG).show();
        } else {
            // only if succesful
            Toast.makeText(vw.getContext(),
                    vw.getContext().getResources().getString(R.string.updateDataOK), Toast.LENGTH_LONG).show();
            // go to list of the values exercise
            ma.i_fragment = EZFit_Types.F_VALUESEXERCISE;
            // same navigation as after an insert, but only after the success toast.
            ma.displayFragment(ma.valuesExerciseListFragment, fragment);
        }
    }

}
