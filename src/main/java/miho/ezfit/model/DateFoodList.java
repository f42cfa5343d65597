/*
 * Serializable holder for one ArrayList of DateFood entries; the list is null until set, and the
 * getter returns that same list instance rather than a copy.
 */
package miho.ezfit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DateFoodList implements Serializable {
    private ArrayList<DateFood> arrayListDateFood;

    public ArrayList<DateFood> getArrayListDateFood() {
        return arrayListDateFood;
    }

    public void setArrayListDateFood(ArrayList<DateFood> arrayListDateFood) {
        this.arrayListDateFood = arrayListDateFood;
    }
}
