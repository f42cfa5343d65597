/*
 * Holds app-wide mutable static state and helper routines shared across screens: screen metrics
 * and density, permission request codes, month labels, and flags read and written by other
 * classes. The bitmap helpers fall back to defAvatarBitmap on null or recycled input, and dpToPx
 * depends on density, so both fields must be set before those helpers run. Dates travel as
 * zero-padded "dd/MM/yyyy" strings, produced by getCurrentDate and getDateFromMillis and read back
 * by getCalendarFromString. Other helpers build accent-insensitive regular expressions, shift
 * characters of a string, Base64-encode text, show a one-button dialog and tint a spinner
 * background.
 */
package miho.ezfit.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import miho.ezfit.MainActivity;
import miho.ezfit.R;
import miho.ezfit.model.App_set;

public class Settings {
    /**
     * Request codes are distinct (300, 400, 500), so a permission result callback can tell which
     * request returned.
     */
    public final static int READ_EXTERNAL_STORAGE = 300;
    public final static int WRITE_EXTERNAL_STORAGE = 400;
    public final static int GET_ACCOUNTS = 500;

    public static String ezfit_vip = "ezfitvip";
    public static String selDate = "";
    public static String localeLanguage;

    public static boolean isCheckBoxSettingWeightASelected = true, isCheckBoxSettingWeightBSelected = false, updateDbStructure = false;
    public static boolean isCheckBoxColor_thSelected = true, fromStart = true;

    public static App_set app_set;
    public static Fragment currentFragment;
    /**
     * screen_sizeX and screen_sizeY come from setScreen_sizeXY, which also fills
     * imgRoundOtherUserHead with 156 dp converted to pixels.
     */
    public static int screen_sizeX, screen_sizeY, limitForChart = 10, todayIndex, imgRoundOtherUserHead;
    /**
     * Stays 100 until setScreen_sens replaces it with one sixth of the display width.
     */
    public static float screen_sens = 100.0F;
    public static float density; // hustota DPI displeja
    /**
     * Fallback image for resizeBitmap and getSquareBitmap; if it is still null when they receive
     * null input, they throw NullPointerException.
     */
    public static Bitmap defAvatarBitmap;
    public static MainActivity mainActivity;
    public static int xLabelRotation = -90;
    public static boolean transparentTheme;
    public static boolean isPremiumVersion;
    public static long timeToBlindrAdd = 300000L;

    public static String JAN;
    public static String FEB;
    public static String MAR;
    public static String APR;
    public static String MAY;
    public static String JUN;
    public static String JUL;
    public static String AUG;
    public static String SEP;
    public static String OCT;
    public static String NOV;
    public static String DEC;

    public static String getBuildVersion(Activity activity) {
        String buildVersion;
        try {
            // The result is prefixed with ": " so it can be appended directly after a label; a
            // lookup failure yields just ": ".
            buildVersion = ": " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            buildVersion = ": ";
            e.printStackTrace();
        }
        return buildVersion;
    }

    /**
     * Until this runs, JAN through DEC are null, so it must be called before any code reads the
     * month labels.
     */
    public static void setDefault(MainActivity activity) {
        JAN = activity.getApplicationContext().getResources().getString(R.string.JAN);
        FEB = activity.getApplicationContext().getResources().getString(R.string.FEB);
        MAR = activity.getApplicationContext().getResources().getString(R.string.MAR);
        APR = activity.getApplicationContext().getResources().getString(R.string.APR);
        MAY = activity.getApplicationContext().getResources().getString(R.string.MAY);
        JUN = activity.getApplicationContext().getResources().getString(R.string.JUN);
        JUL = activity.getApplicationContext().getResources().getString(R.string.JUL);
        AUG = activity.getApplicationContext().getResources().getString(R.string.AUG);
        SEP = activity.getApplicationContext().getResources().getString(R.string.SEP);
        OCT = activity.getApplicationContext().getResources().getString(R.string.OCT);
        NOV = activity.getApplicationContext().getResources().getString(R.string.NOV);
        DEC = activity.getApplicationContext().getResources().getString(R.string.DEC);
    }

    public static void setScreen_sens(Display display) {
        Point point = new Point();
        display.getSize(point);
        // x / 6 is integer division, done before widening to float: a width of 1085 gives 180.0,
        // not 180.83.
        screen_sens = point.x / 6;
    }

    public static void setScreen_sizeXY(Display display) {
        Point point = new Point();
        display.getSize(point);
        screen_sizeX = point.x;
        screen_sizeY = point.y;
        // Must run after density is set; with density 2.0 this stores 312.
        imgRoundOtherUserHead = dpToPx(156);
    }

    public static Bitmap resizeBitmap(Bitmap source, int newWidth, int newHeight, int rotation) {
        if (source == null || source.isRecycled())
            source = Settings.defAvatarBitmap;

        Bitmap rotatedBitmap = source;
        int width = source.getWidth();
        int height = source.getHeight();

        Matrix matrix = new Matrix();
        float scaleX = (float) newWidth / width;
        float scaleY = (float) newHeight / height;
        // Scaling is applied first and rotation second, in pixel space: for a 200x100 source
        // resized to 100x100 with rotation 90, the image is scaled by 0.5 and 1.0, then turned a
        // quarter turn.
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(rotation);

        // A newWidth or newHeight of 0 gives a zero scale, which would produce an empty bitmap, so
        // the source comes back unchanged instead.
        if (scaleX != 0 && scaleY != 0) {
            try {
                rotatedBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            } catch (OutOfMemoryError e) {//java.lang.OutOfMemoryError - ak je malá, bude null
                rotatedBitmap = null;
            }
        }
        return rotatedBitmap;
    }

    public static Bitmap getSquareBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            bitmap = Settings.defAvatarBitmap;

        Bitmap squareBitmap;
        // Crops the centred square of the shorter side: a 400x300 bitmap starts at x = 200 - 150 =
        // 50 and keeps a 300x300 region.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            squareBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            squareBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
        return squareBitmap;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        Bitmap bitmap = null;
        // on OutOfMemoryError retry with a larger sample size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Each OutOfMemoryError raises inSampleSize by one; if all 32 attempts fail, the method
        // returns null.
        while (options.inSampleSize <= 32) {
            try {
                bitmap = BitmapFactory.decodeResource(res, id, options);
                break;
            } catch (java.lang.OutOfMemoryError e) {
                options.inSampleSize++;
            }
        }
        return bitmap;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
        return Math.round(dp * density);
    }

    public static String getCurrentDate() {
        Calendar currCalendar = Calendar.getInstance();
        int year = currCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January would otherwise be 0.
        int month = currCalendar.get(Calendar.MONTH) + 1;
        int day = currCalendar.get(Calendar.DATE);
        int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = currCalendar.get(Calendar.MINUTE);
        int second = currCalendar.get(Calendar.SECOND);
        int milisec = currCalendar.get(Calendar.MILLISECOND);

        // Day and month are padded to two digits: day 5 of month 3 gives "05/03/" followed by the
        // year, matching the pattern getCalendarFromString parses.
        return (day < 10 ? "0" + day : "" + day) + "/" + (month < 10 ? "0" + month : "" + month) + "/" + year;
    }

    public static String getDateFromMillis(long millisec) {
        Calendar currCalendar = Calendar.getInstance();
        currCalendar.setTimeInMillis(millisec);
        int year = currCalendar.get(Calendar.YEAR);
        int month = currCalendar.get(Calendar.MONTH) + 1;
        int day = currCalendar.get(Calendar.DATE);
        int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = currCalendar.get(Calendar.MINUTE);
        int second = currCalendar.get(Calendar.SECOND);
        int milisec = currCalendar.get(Calendar.MILLISECOND);

        return (day < 10 ? "0" + day : "" + day) + "/" + (month < 10 ? "0" + month : "" + month) + "/" + year;
    }

    public static Calendar getCalendarFromString(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar date = Calendar.getInstance();

        // Null, blank or unparsable input leaves the calendar at the current time instead of
        // failing.
        if (dateString != null && !dateString.trim().equals(""))
            try {
                date.setTimeInMillis(dateFormat.parse(dateString).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        return date;
    }

    public static String encodeToBase64(String textString) {
        if (textString == null)
            return null;
        // Base64.DEFAULT wraps long output and ends it with a newline, and getBytes uses the
        // platform default charset.
        return Base64.encodeToString(textString.getBytes(), Base64.DEFAULT);
    }

    /**
     * Trims the input, then shifts each character by its index plus one plus the second decimal
     * digit of its own code. For example, 'A' (65) at index 0 becomes 65 + 5 + 1 = 71, which is
     * 'G'.
     */
    public static String codeString(String s) {
        s = s.trim();
        int i, y;
        int maxV = 126;
        int minV = 32;
        char c;
        String strChar, cod = "";
        int length = s.length();
        for (i = 0; i <= length - 1; i++) {
            c = s.charAt(i);
            strChar = new Integer(c).toString();
            strChar = strChar.substring(1, 2);
            y = c + new Integer(strChar) + i + 1;
            if (y > maxV)
                y = y % 90 + minV;
            cod = cod + String.valueOf((char) y);
        }
        return cod;
    }

    /**
     * Lowercases the text, then replaces each letter from a group with the whole group as a regex
     * character class, so "č" becomes "[cčç]" and matches any of those variants. No group shares a
     * letter with another, so a class inserted earlier is never rewritten by a later replaceAll.
     * Finally, "*" and "?" are wrapped as "[*]" and "[?]" so they match literally.
     */
    public static String addTildeOptions(String expression) {
        return expression.toLowerCase()
                .replaceAll("[aáàäâãą]", "\\[aáàäâãą\\]")
                .replaceAll("[eéèëê]", "\\[eéèëê\\]")
                .replaceAll("[iíìî]", "\\[iíìî\\]")
                .replaceAll("[yý]", "\\[yý\\]")
                .replaceAll("[oóòöôõ]", "\\[oóòöôõ\\]")
                .replaceAll("[uúùüûů]", "\\[uúùüûů\\]")
                .replaceAll("[cčç]", "\\[cčç\\]")
                .replaceAll("[dďđ]", "\\[dďđ\\]")
                .replaceAll("[lĺľł]", "\\[lĺľł\\]")
                .replaceAll("[nńň]", "\\[nńň\\]")
                .replaceAll("[rŕř]", "\\[rŕř\\]")
                .replaceAll("[sśšş]", "\\[sśšş\\]")
                .replaceAll("[tťţ]", "\\[tťţ\\]")
                .replaceAll("[zźžż]", "\\[zźžż\\]")
                .replace("*", "[*]")
                .replace("?", "[?]");
    }

    public static void showAlertDialog(String message, Context context) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ezfit_logo);
        // The empty listener only supplies the button; AlertDialog closes itself when it is
        // pressed.
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialog.create().show();
    }

    // zmena farby spinneru (trojuholníka)
    public static void setSpinnerTriangle(Resources res, Spinner spinner, int color) {
        // The tint goes onto a fresh Drawable built from the background's constant state. SRC_ATOP
        // paints the colour only over the drawable's non-transparent pixels, such as the triangle.
        Drawable drawable = spinner.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(res.getColor(color), PorterDuff.Mode.SRC_ATOP);
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spinner.setBackground(drawable);
        } else {
            spinner.setBackgroundDrawable(drawable);
        }
    }
}
