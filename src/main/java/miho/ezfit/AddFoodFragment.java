/*
 * Shows a form for entering or editing a food's name, weight, fat, carbs, protein and calories,
 * and saves it through ActivityDB. newInstance packs a mode string and an optional Food into the
 * arguments, onCreate unpacks them, and onCreateView chooses add or update mode by whether that
 * Food has a positive id. The Add button reads the form into a new Food, rejects a blank name with
 * a toast, then inserts or updates. On success it switches MainActivity to another fragment, and
 * on failure it shows an error toast. The fat, carbs and protein fields accept only text matching
 * the inner input filter.
 */
package miho.ezfit;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miho.ezfit.model.Food;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

@SuppressWarnings("deprecation")
public class AddFoodFragment extends Fragment {

	private MainActivity ma;
	private View vw;
	/**
	 * Mode string from the arguments; a value starting with "DF" sends updates to the date-food
	 * table and returns to the date screen afterwards.
	 */
	private String mParam1; 
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Holds the instance most recently built by newInstance; the click handlers pass it to
	 * displayFragment as the fragment being left.
	 */
	private static AddFoodFragment fragment;
	private EditText name_EditText;
	private EditText weight_EditText;
	private EditText fat_EditText;
	private EditText carbs_EditText;
	private EditText protein_EditText;
	private EditText calories_EditText;
	
	/**
	 * Food being edited, or null when adding; an id of 0 or below is treated the same as null.
	 */
	private Food food;

    /**
     * A fragment built with the bare constructor has no arguments, so mParam1 and food stay null
     * and the form opens in add mode.
     */
    public static AddFoodFragment newInstance(String param1, Food food) {
        fragment = new AddFoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, food);
        fragment.setArguments(args);
        
        return fragment;
    }
    public AddFoodFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            food = (Food) getArguments().getSerializable(ARG_PARAM2);
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		vw=inflater.inflate(R.layout.fragment_add_food, container, false);
		// The cast requires the inflating context to be MainActivity, since navigation and
		// keyboard hiding go through it.
		ma = (MainActivity) vw.getContext();
		ma.hideKeyboard();
		Theme.themeAddFood(vw);
		name_EditText = (EditText) vw.findViewById(R.id.name_EditText);
		weight_EditText = (EditText) vw.findViewById(R.id.weight_EditText);
		fat_EditText = (EditText) vw.findViewById(R.id.fat_EditText);
		carbs_EditText = (EditText) vw.findViewById(R.id.carbs_EditText);
		protein_EditText = (EditText) vw.findViewById(R.id.protein_EditText);
		calories_EditText = (EditText) vw.findViewById(R.id.calories_EditText);
		
		// Filters also run on setText, so values loaded by writeDataToForm must fit four digits
		// and one decimal to show up in these fields.
		fat_EditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,1) });
		carbs_EditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,1) });
		protein_EditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4,1) });
		
		name_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        // Spans that change text measurement, such as size or typeface from pasted styled
		        // text, are stripped after each edit so the field keeps the themed look; the same
		        // watcher is repeated for each field.
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		weight_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		fat_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		carbs_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		protein_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		calories_EditText.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        Object spans[] = s.getSpans(0, s.length(), MetricAffectingSpan.class);
		        for (int i = 0; i < spans.length; i++) {
		            s.removeSpan(spans[i]);
		        }
		    }
		});
		
		ImageView backImageView = (ImageView) vw.findViewById(R.id.imageViewBackAddFood);
		backImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Sets the activity's current-screen marker before the switch so MainActivity
				// knows the list was reached from the add form.
				ma.i_fragment=EZFit_Types.F_ADDFOOD; 
				ma.displayFragment(ma.addFoodListFragment, fragment);
			}
		});
		Button addButton = (Button) vw.findViewById(R.id.buttonAdd);
		TextView titleTextView = (TextView) vw.findViewById(R.id.textAddFood_title);
		// Edit mode fills the fields from the passed Food and relabels the button and title; the
		// click handler repeats this test to choose update over insert.
		if (food != null && food.getId() > 0) { 
			writeDataToForm(food);
			addButton.setText(vw.getContext().getResources().getString(R.string.buttonUpd));
			titleTextView.setText(vw.getContext().getResources().getString(R.string.upd_food));
		} else {
			addButton.setText(vw.getContext().getResources().getString(R.string.buttonAdd));
			titleTextView.setText(vw.getContext().getResources().getString(R.string.add_food));
		}
		addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ma.hideKeyboard();
				if (food != null && food.getId() > 0) {
					updateFoodDB(food.getId());
				} else {
					addFoodToDB();
				}
			} 
		});
		return vw;
	}
	
	@SuppressWarnings("static-access")
	private void updateFoodDB(int idUpd) {
	    // The form is read with the existing id so the update targets the same row.
	    Food foodUpd = readDataFromForm(idUpd);
	    // A name that is empty or only spaces blocks the update; the message joins the "must fill"
	    // text with the name label.
	    if (foodUpd != null && (foodUpd.getName()==null || foodUpd.getName().trim().equals(""))) {
	        Toast.makeText(vw.getContext(), (vw.getContext().getResources().getString(R.string.mustFill)+" "
	        								 +vw.getContext().getResources().getString(R.string.nameName)),
	        								 Toast.LENGTH_LONG).show();
	    } else {
	        updateDataInDB(foodUpd);
	    }
	}
	
	private void addFoodToDB() {
	    // Id 0 marks a new row; the stored id comes from the Uri returned by the insert.
	    Food newFood = readDataFromForm(0);
	    if (newFood!=null && (newFood.getName()==null || newFood.getName().trim().equals(""))) {
	        Toast.makeText(vw.getContext(), (vw.getContext().getResources().getString(R.string.mustFill)+" "
												 +vw.getContext().getResources().getString(R.string.nameName)),
												 Toast.LENGTH_LONG).show();
	    } else {
	        writeDataToDB(newFood);
	    }
	}
	private Food readDataFromForm(int idUpd) {
		String nameStr = name_EditText.getText().toString();
		String weightStr = weight_EditText.getText().toString();
		String fatStr = fat_EditText.getText().toString();
		String carbsStr = carbs_EditText.getText().toString();
		String proteinStr = protein_EditText.getText().toString();
		String caloriesStr = calories_EditText.getText().toString();
		
		// Blank weight or calories become "0" before parsing; for example, an empty calories field
		// stores 0 calories.
		if (weightStr==null || weightStr.trim().equals("")) {
			weightStr = "0";
		}
		// The input filter lets a lone "." through, so it is treated like an empty field and
		// becomes 0.0 here to keep parseDouble from failing.
		if (fatStr==null || fatStr.trim().equals("") || fatStr.trim().equals(".")) {
			fatStr = "0.0";
		}
		if (carbsStr==null || carbsStr.trim().equals("") || carbsStr.trim().equals(".")) {
			carbsStr = "0.0";
		}
		if (proteinStr==null || proteinStr.trim().equals("") || proteinStr.trim().equals(".")) {
			proteinStr = "0.0";
		}
		if (caloriesStr==null || caloriesStr.trim().equals("")) {
			caloriesStr = "0";
		}
		
		Food newFood = new Food();
		
		newFood.setId(idUpd);
		newFood.setName(nameStr);
		newFood.setWeight(Integer.parseInt(weightStr));
		newFood.setFat(Double.parseDouble(fatStr));
		newFood.setCarbs(Double.parseDouble(carbsStr));
		newFood.setProtein(Double.parseDouble(proteinStr));
		newFood.setCalories(Integer.parseInt(caloriesStr));
		
		return newFood;
	}
	
	private void writeDataToForm(Food food) {
		String nameStr = food.getName();
		// String concatenation renders doubles with a decimal part, so 12 grams of fat shows as
		// "12.0".
		String weightStr = "" + food.getWeight();
		String fatStr = "" + food.getFat();
		String carbsStr = "" + food.getCarbs();
		String proteinStr = "" + food.getProtein();
		String caloriesStr = "" + food.getCalories();
		
		name_EditText.setText(nameStr);
		weight_EditText.setText(weightStr);
		fat_EditText.setText(fatStr);
		carbs_EditText.setText(carbsStr);
		protein_EditText.setText(proteinStr);
		calories_EditText.setText(caloriesStr);
	}
	
	private void writeDataToDB(Food newFood) {
        // A null Uri means the insert produced no row and leads to the error toast.
        Uri newUri = ActivityDB.writeFoodToDB(vw.getContext(), newFood);
        String foodID = null;
        if (newUri == null) {
            foodID=null;
        } else {
            // The second path segment is taken as the new row id; for a Uri whose path is
            // "/food/7" this gives "7".
            List<String> foodID_seg = newUri.getPathSegments();
            foodID = foodID_seg.get(1);
        }
        // Only a non-blank id counts as success; the app then returns to the food list with the
        // marker set to F_FOOD.
        if (foodID!=null && !foodID.trim().equals("")) { 
        	ma.i_fragment=EZFit_Types.F_FOOD; 
        	ma.displayFragment(ma.addFoodListFragment, fragment);
        } else {
        	Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.writeDataERROR),
        				   Toast.LENGTH_LONG).show();
        }
	}
	
	public String getmParam1() {
		return mParam1;
	}
	
	/**
	 * The "DF" test is done twice, once to pick the update method and once to pick the screen to
	 * return to, so both follow the same mode.
	 */
	private void updateDataInDB(Food upFood) {
	    int countUpdated = 0;
	    // A "DF" prefix marks food opened from a date entry
		if (mParam1!=null  && mParam1.trim().length()>=2 && 
			mParam1.substring(0,2).equals("DF")) {
			countUpdated = ActivityDB.updateDateFoodInDB(vw.getContext(), upFood);
		} else {
		    countUpdated = ActivityDB.updateFoodInDB(vw.getContext(), upFood);
		}
	    // A count of zero means no row matched the id, and the user stays on the form with an
	    // error toast.
	    if (countUpdated <= 0) {
	    	Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.updateDataERROR),
	    				   Toast.LENGTH_LONG).show();
	    } else {
	    	// After a successful date-food update the date screen is shown with F_DATE; otherwise
	    	// the food list is shown with F_FOOD.
	    	if (mParam1!=null  && mParam1.trim().length()>=2 && 
	    		mParam1.substring(0,2).equals("DF")) {
	    		ma.i_fragment=EZFit_Types.F_DATE; 
	    		ma.displayFragment(ma.dateActivityFragment, fragment);
	    	} else {
	    		ma.i_fragment=EZFit_Types.F_FOOD; 
	    		ma.displayFragment(ma.addFoodListFragment, fragment);
	    	}
	    }
	}
	
	/**
	 * Keeps a numeric field to at most the given digits before and after the decimal point by
	 * testing each proposed edit against one regular expression.
	 */
	class DecimalDigitsInputFilter implements InputFilter {
		 
	    private Pattern mPattern;
	 
	    DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
	        // With (4,1) this builds "[0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)?", so "1234" and
	        // "123.5" match but "12345" and "12.34" do not. The empty alternative lets a cleared
	        // field match.
	        mPattern=Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
	    }
	 
	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	 
	        // The text as it would read after the edit is tested; returning "" drops the incoming
	        // change, returning null keeps it.
	        Matcher matcher=mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
	        // For example, with "123" in the field and "." typed after the first digit, the
	        // candidate is "1.23", which has two decimals and is refused, so the text stays "123".
	        if(!matcher.matches())
	            return "";
	        return null;
	    }
	}
}
