/*
 * Copies one Training to a day chosen on a spinner date picker, either with or without its series,
 * through ActivityDB. newInstance packs a label and the serialized Training into the arguments,
 * and onCreate restores them. onCreateView builds two half-width buttons that differ only in the
 * withSeries flag they pass down. A copy renames the training after the target date, reads the new
 * id from the returned Uri, shows a success or error toast and returns to the date screen. The
 * hosting MainActivity is kept in a static field set during onCreateView, which every handler
 * relies on.
 */
package miho.ezfit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import miho.ezfit.model.Training;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class CopyTrainingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    /**
     * Shared by all instances and replaced on each newInstance call.
     */
    private static CopyTrainingFragment fragment;
    /**
     * Static and assigned in onCreateView; the handlers and closeCopyTraining need it set before
     * they run.
     */
    private static MainActivity ma;
    private DatePicker datePicker;
    private Training training;

    private View vw;

    public CopyTrainingFragment() {
    }

    public static CopyTrainingFragment newInstance(String param1, Training training) {
        fragment = new CopyTrainingFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, training);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // A missing Training is tolerated here; copyDateTrainingDB then just closes the
            // screen.
            training = (Training) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        vw = inflater.inflate(R.layout.fragment_copy_training, container, false);
        ma = (MainActivity) vw.getContext();
        ma.hideKeyboard();

        datePicker = vw.findViewById(R.id.date_picker_training);
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);

        Theme.themeCopyTraining(vw);

        ImageView im_back = vw.findViewById(R.id.imageViewBackCopyTraining);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCopyTraining();
            }
        });

        Button buttonCopyTrainingWithSeries = vw.findViewById(R.id.buttonCopyWithSeries);
        Button buttonCopyTrainingWithoutSeries = vw.findViewById(R.id.buttonCopyWithoutSeries);
        TextView textCopyTrainingTitle = vw.findViewById(R.id.textCopyTraining_title);
        TextView textCopyTrainingNameTitle = vw.findViewById(R.id.textCopyTraining_title_name);

        // ajusto los tamaños de los botones
        ViewGroup.LayoutParams params;
        // Each button gets half the screen width minus Settings.dpToPx(10); if screen_sizeX is
        // 1080 and that call returns 30, both widths become 510.
        int mitad_pantalla = Settings.screen_sizeX / 2;
        int mitad_pantalla_sin_margenes = mitad_pantalla - Settings.dpToPx(10);
        params = buttonCopyTrainingWithSeries.getLayoutParams();
        params.width = mitad_pantalla_sin_margenes;
        params = buttonCopyTrainingWithoutSeries.getLayoutParams();
        params.width = mitad_pantalla_sin_margenes;

        // The titles show the training's name only for an id above zero; otherwise the layout's
        // own texts remain.
        if (training != null && training.getId() > 0) {
            buttonCopyTrainingWithSeries.setText(vw.getContext().getResources().getString(R.string.buttonCopyWithSeries));
            textCopyTrainingTitle.setText(vw.getContext().getResources().getString(R.string.copy_training));
            textCopyTrainingNameTitle.setText(training.getName());
        }

        buttonCopyTrainingWithSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.hideKeyboard();
                // A null label skips the copy and only returns to the date screen.
                if (mParam1 != null)
                    copyDateTrainingDB(true);
                else
                    closeCopyTraining();
            }
        });

        // Same handling as the other button except that withSeries is false.
        buttonCopyTrainingWithoutSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.hideKeyboard();
                if (mParam1 != null)
                    copyDateTrainingDB(false);
                else
                    closeCopyTraining();
            }
        });

        return vw;
    }

    /**
     * Returns to the date screen, replacing this instance, and needs ma from onCreateView.
     */
    private void closeCopyTraining() {
        ma.i_fragment = EZFit_Types.F_DATE;
        ma.displayFragment(ma.dateActivityFragment, this);
    }

    private void copyDateTrainingDB(boolean withSeries) {
        if (training != null)
            copyDataDateToDB(training, withSeries);
        else
            closeCopyTraining();
    }

    private void copyDataDateToDB(Training newTraining, boolean withSeries) {
        int day = datePicker.getDayOfMonth();
        // The month is shifted from DatePicker's 0-based value; day 5 with getMonth() 2 yields
        // "05/03/" plus the year.
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();
        String date = "" + ((day < 10) ? "0" : "") + day
                + "/" + ((month < 10) ? "0" + month : "" + month)
                + "/" + year;
        date = date.trim();

        // se actualiza el nombre con la fecha
        newTraining.setName(vw.getContext().getResources().getString(R.string.training) + " - " + date);

        // The Training passed in is the one from the arguments, so the rename above changes that
        // object before it is written together with the label and date.
        Uri uriNewDate = ActivityDB.copyDateTrainingToDB(vw.getContext(), newTraining, mParam1, date, withSeries);
        // Path segment 1 of the returned Uri is taken as the saved id; for a path like /x/42 that
        // is "42", and a null Uri leaves idSaved null.
        String idSaved = (uriNewDate == null)?null:uriNewDate.getPathSegments().get(1);
        // A null or blank id shows the write error instead of the success message.
        if (idSaved != null && !idSaved.trim().equals(""))
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.copyTrainingOK), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();

        // Runs after either toast, so the screen always closes once a copy was attempted.
        closeCopyTraining();
    }

    /**
     * Exposes the label received through the arguments; it is null when none was given.
     */
    public String getmParam1() {
        return mParam1;
    }
}
