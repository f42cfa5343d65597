/*
 * Lets the user pick a day on a spinner date picker and copies a list of DateFood entries,
 * received through the fragment arguments, to that day in the database via ActivityDB. newInstance
 * packs a label and the serialized DateFoodList into the arguments, and onCreate unpacks them.
 * onCreateView builds the screen and stores the hosting MainActivity in a static field that the
 * click handlers and closeCopyFood use later. Pressing the copy button formats the picked date,
 * writes the list, shows a toast with the outcome and returns to the date screen.
 */
package miho.ezfit;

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

import java.util.ArrayList;

import miho.ezfit.model.DateFood;
import miho.ezfit.model.DateFoodList;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class CopyFoodFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    /**
     * Shared by all instances and overwritten by every newInstance call.
     */
    private static CopyFoodFragment fragment;
    /**
     * Static and assigned in onCreateView; every click handler and closeCopyFood read it, so they
     * depend on the view having been created first.
     */
    private static MainActivity ma;
    private DatePicker datePicker;
    private ArrayList<DateFood> arrayListDateFood;
    private DateFoodList dateFoodList;

    private View vw;

    public CopyFoodFragment() {
    }

    public static CopyFoodFragment newInstance(String param1, DateFoodList dateFoodList) {
        fragment = new CopyFoodFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // The list travels as a Serializable and is cast back to DateFoodList in onCreate.
        args.putSerializable(ARG_PARAM2, dateFoodList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            dateFoodList = (DateFoodList) getArguments().getSerializable(ARG_PARAM2);
            // dateFoodList is dereferenced at once, so the serialized argument must be non-null
            // whenever arguments exist.
            arrayListDateFood = dateFoodList.getArrayListDateFood();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        vw = inflater.inflate(R.layout.fragment_copy_food, container, false);
        // The cast requires the fragment to be hosted by MainActivity.
        ma = (MainActivity) vw.getContext();
        ma.hideKeyboard();

        datePicker = vw.findViewById(R.id.date_picker_food);
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);

        Theme.themeCopyFood(vw);

        ImageView im_back = vw.findViewById(R.id.imageViewBackCopyFood);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCopyFood();
            }
        });

        Button buttonCopyFood = vw.findViewById(R.id.buttonCopyFood);
        TextView textCopyFoodTitle = vw.findViewById(R.id.textCopyFood_title);
        TextView textCopyFoodNameTitle = vw.findViewById(R.id.textCopyFood_title_name);

        // The titles are replaced only when there is something to copy; otherwise the texts from
        // the layout stay.
        if (arrayListDateFood != null && arrayListDateFood.size() > 0) {
            buttonCopyFood.setText(vw.getContext().getResources().getString(R.string.copy_food));
            textCopyFoodTitle.setText(vw.getContext().getResources().getString(R.string.copy_food));
            textCopyFoodNameTitle.setText(mParam1);
        }

        buttonCopyFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.hideKeyboard();
                // A null label means there is nothing to copy, so the button only closes the
                // screen.
                if (mParam1 != null)
                    copyDateFoodDB();
                else
                    closeCopyFood();
            }
        });

        return vw;
    }

    /**
     * Goes back to the date screen, replacing this instance, and relies on ma having been set by
     * onCreateView.
     */
    private void closeCopyFood() {
        ma.i_fragment = EZFit_Types.F_DATE;
        ma.displayFragment(ma.dateActivityFragment, this);
    }

    private void copyDateFoodDB() {
        if (arrayListDateFood != null && arrayListDateFood.size() > 0)
            copyDataDateToDB(arrayListDateFood);
        else
            closeCopyFood();
    }

    private void copyDataDateToDB(ArrayList<DateFood> arrayListNewDateFood) {
        int day = datePicker.getDayOfMonth();
        // DatePicker months start at 0, hence the +1; day 5 with getMonth() 2 gives "05/03/"
        // followed by the unpadded year.
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();
        String date = "" + ((day < 10) ? "0" : "") + day
                + "/" + ((month < 10) ? "0" + month : "" + month)
                + "/" + year;
        date = date.trim();

        // The returned count decides the message: zero shows the write error, any other value
        // shows the success text.
        int numRowPos = ActivityDB.copyDateFoodToDB(vw.getContext(), arrayListNewDateFood, date);
        // comprabar si se ha copiado bien
        if (numRowPos == 0)
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.copyFoodOK), Toast.LENGTH_LONG).show();

        // Runs after either toast, so the user goes back to the date screen whatever the result.
        closeCopyFood();
    }

    public String getmParam1() {
        return mParam1;
    }
}
