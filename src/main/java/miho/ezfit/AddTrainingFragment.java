/*
 * Form for creating a training for a date or renaming an existing one. newInstance passes a text,
 * mParam1, and an optional Training. A Training with an id above 0 switches the form to update
 * mode and fills in its name; otherwise the name field is prefilled from the training string and
 * mParam1. The button reads the field into a new Training, rejects a blank name with a toast, and
 * then updates or inserts through ActivityDB. On success it navigates through MainActivity,
 * setting i_fragment before calling displayFragment.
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

import miho.ezfit.model.Training;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class AddTrainingFragment extends Fragment {

    /**
     * Static and assigned in newInstance. It is handed to displayFragment as the fragment being
     * left.
     */
    private static AddTrainingFragment fragment;
    private EditText name_EditText;
    private static MainActivity mainActivity;
    private View rootView;
    private Training training;

    // the fragment arguments
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;

    public AddTrainingFragment() {
        // Required empty public constructor
    }

    /**
     * param2 may be null or have id 0 to create a new training. Any id above 0 means update.
     */
    public static AddTrainingFragment newInstance(String param1, Training param2) {
        fragment = new AddTrainingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If there are no arguments, mParam1 and training stay null, and the form opens in add mode.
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
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_training, container, false);
        mainActivity = (MainActivity) rootView.getContext();
    /*
        set theme
    */
        mainActivity.hideKeyboard();
        Theme.themeAddTraining(rootView);
    /*
        realise my typefaces in edit text
    */
        name_EditText = (EditText) rootView.findViewById(R.id.name_EditText);
        String nameTR = rootView.getContext().getResources().getString(R.string.training);
        // For example, if mParam1 is the date text D, the field starts as the localized training
        // word, then " - ", then D.
        name_EditText.setText(nameTR + " - " + mParam1);

        // After each edit, all MetricAffectingSpan spans (such as typeface or size spans brought
        // in by pasted styled text) are stripped, so the text keeps the field's own font metrics.
        TextWatcher fontChecker = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // strip spans that would change the font metrics
                CharacterStyle[] characterStyles = e.getSpans(0, e.length(), MetricAffectingSpan.class);
                for (int i = 0; i < characterStyles.length; i++)
                    e.removeSpan(characterStyles[i]);
            }
        };

        name_EditText.addTextChangedListener(fontChecker);

    /*
    back button
     */
        ImageView imageViewBackAddTraining = (ImageView) rootView.findViewById(R.id.imageViewBackAddTraining);
        imageViewBackAddTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.i_fragment = EZFit_Types.F_DATE;
                mainActivity.displayFragment(mainActivity.dateActivityFragment, fragment);
            }
        });
/*
        Button addUpdButton
 */
        Button buttonAdd = (Button) rootView.findViewById(R.id.buttonAdd);
        TextView textAddTraining_title = (TextView) rootView.findViewById(R.id.textAddTraining_title);
        // update training
        if (training != null && training.getId() > 0) {
            writeDataToForm(training);
            buttonAdd.setText(rootView.getContext().getResources().getString(R.string.buttonUpd));
            textAddTraining_title.setText(rootView.getContext().getResources().getString(R.string.upd_training));
        }
        // add training
        else {
            buttonAdd.setText(rootView.getContext().getResources().getString(R.string.buttonAdd));
            textAddTraining_title.setText(rootView.getContext().getResources().getString(R.string.add_training));
        }
        // action to write to DB
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainActivity.hideKeyboard();
                // As for the title and button text above, a training with an id is updated and
                // anything else is inserted.
                if (training != null && training.getId() > 0) {
                    updateDateTrainingDB(training.getId());
                } else
                    addDateTrainingToDB();
            }
        });
        return rootView;
    }

    //-------------------------------------------------------

/*
    Update training
 */
    private void updateDateTrainingDB(int id){
        // The training built from the form carries the existing id. A name that is empty or only
        // whitespace triggers a toast and no database call.
        Training training = readDataFromForm(id);
        if (training != null) {
            if (training.getName() == null || training.getName().trim().equals("")) {
                String nameName = rootView.getContext().getResources().getString(R.string.nameName);
                String mustFill = rootView.getContext().getResources().getString(R.string.mustFill);
                Toast.makeText(rootView.getContext(), mustFill + " " + nameName, Toast.LENGTH_LONG).show();
            } else {
                updateDataInDB(training);
            }
        }
    }
/*
    Insert training
 */
    private void addDateTrainingToDB() {
        // Id 0 marks the training as new for the insert path. The same blank-name check applies.
        Training training = readDataFromForm(0);
        if (training != null) {
            if (training.getName() == null || training.getName().trim().equals("")) {
                String nameName = rootView.getContext().getResources().getString(R.string.nameName);
                String mustFill = rootView.getContext().getResources().getString(R.string.mustFill);
                Toast.makeText(rootView.getContext(), mustFill + " " + nameName, Toast.LENGTH_LONG).show();
            } else
                writeDataDateToDB(training);
        }
    }

/*
    Read values from form
 */
    private Training readDataFromForm(int id) {
        // The name is read straight from the EditText at click time, so any edits the user made
        // are included.
        EditText et = (EditText) rootView.findViewById(R.id.name_EditText);
        String name = et.getText().toString();

        Training model = new Training();
        model.setId(id);
        model.setName(name);

        return model;
    }

/*
    Write values to Form
 */
    private void writeDataToForm(Training model) {
        String name = model.getName();

        EditText et = (EditText) rootView.findViewById(R.id.name_EditText);
        et.setText(name);
    }

/*
    Insert values
 */
    private void writeDataDateToDB(Training model) {
        // The insert counts as successful only if the returned Uri is non-null and its path
        // segment at index 1 is not blank. For example, segments [x, 42] give "42", and the form
        // then returns to the date screen. Otherwise an error toast is shown and the form stays.
        String id = null;
        Uri u = ActivityDB.writeDateTrainingToDB(rootView.getContext(), model, mParam1);
        if (u != null) {
            id = u.getPathSegments().get(1);
        }

        if (id != null && !id.trim().equals("")) {
            mainActivity.i_fragment = EZFit_Types.F_DATE;
            mainActivity.displayFragment(mainActivity.dateActivityFragment, fragment);
        } else
            Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
    }

/*
    getter FIRST param
 */
    public String getmParam1() {
        // Exposes the text this form was created with.
        return mParam1;
    }

    /**
     * Both branches call updateDateTrainingDB with the model. The "DT" prefix test only decides
     * where to go next: a mParam1 starting with "DT" returns to the date screen, and anything else
     * goes to mainActivity.addExerciseListFragment. A result of 0 or less shows an error toast and
     * stays on the form.
     */
    private void updateDataInDB(Training model) {
        int rowsAffected = 0;
        // Checking the trimmed length for at least 2 keeps substring(0, 2) in range. For example,
        // null or "D" fails the test.
        if (mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("DT")) {
            rowsAffected = ActivityDB.updateDateTrainingInDB(rootView.getContext(), model);
        } else
            rowsAffected = ActivityDB.updateDateTrainingInDB(rootView.getContext(), model);

        if (rowsAffected <= 0)
            Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.updateDataERROR), Toast.LENGTH_LONG).show();
        else {
            if (mParam1 != null && mParam1.trim().length() >= 2 && mParam1.substring(0, 2).equals("DT")) {
                mainActivity.i_fragment = EZFit_Types.F_DATE;
                mainActivity.displayFragment(mainActivity.dateActivityFragment, fragment);
            } else {
                mainActivity.i_fragment = EZFit_Types.F_ADDEXERCISE;
                mainActivity.displayFragment(mainActivity.addExerciseListFragment, fragment);
            }
        }
    }
}
