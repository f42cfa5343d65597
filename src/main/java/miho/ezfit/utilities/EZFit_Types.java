/*
 * Integer constants shared across the app: fragment indexes from F_TOP (0) to F_PROFILE (13), the
 * METRIC and IMPERIAL unit codes, three screen transition types and one back-press menu type. The
 * class is final and holds only constants.
 */
package miho.ezfit.utilities;

public final class EZFit_Types {
    // indexes fragments
    public static final int F_TOP = 0;
    public static final int F_DATE = 1;
    public static final int F_FOOD = 2;
    public static final int F_ADDFOOD = 3;
    public static final int F_ADDTRAINING = 4;
    public static final int F_TOPEXERCISE = 5;
    public static final int F_EXERCISE = 6;
    public static final int F_ADDEXERCISE = 7;
    public static final int F_VALUESEXERCISE = 8;
    public static final int F_ADDVALUESEXERCISE = 9;
    public static final int F_COPYTRAINING = 10;
    public static final int F_COPYFOOD = 11;
    public static final int F_ANYCHART = 12;
    public static final int F_PROFILE = 13;

    // for metric
    public static final int METRIC = 1;
    /**
     * App_set falls back to METRIC (1) when its table has no rows; IMPERIAL is the other unit
     * code.
     */
    public static final int IMPERIAL = 2;

    //transition type
    public static final int DEFAULT_TRANS = 1;
    public static final int SCALE_TRANS = 2;
    public static final int TABLET_TRANS = 3;

    //on back pressed menu type
    public static final int BACK_FROM_RIGHT_MENU = 1;
}
