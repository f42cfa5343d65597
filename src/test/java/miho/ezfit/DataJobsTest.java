/*
 * Drives MainActivity under Robolectric through AppDriver to check four things: the drawer's CSV
 * export and import, the premium purchase and its per-account marker, and how often the house ad
 * appears in the free version. Each test starts the activity afresh and acts through drawer rows,
 * dialogs, clickable spans and the billing listener. It then checks the content provider tables,
 * toasts and started intents. Settings keeps static fields that outlive a test, so reset clears
 * them first. removeExport deletes the export afterwards, but only when /sdcard did not exist
 * before the test. Slow work such as the import is awaited by settling the main looper in waitFor.
 */
package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

/** Jobs 19-22: CSV export and import from the drawer, the premium purchase and marker, the house ad of the free version. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    /** The export's fixed folder; as root on the host it is created there, otherwise the export falls back to external storage. */
    private static final File SDCARD = new File("/sdcard");
    /**
     * Records whether /sdcard was there before the test, so the cleanup removes only a folder the
     * test itself may have created.
     */
    private boolean sdcardExisted;

    /**
     * The static premium flag and selected date would otherwise carry over from an earlier test in
     * the same JVM, since one test here turns premium on.
     */
    @Before
    public void reset() {
        Settings.isPremiumVersion = false;
        Settings.currentFragment = null;
        Settings.selDate = "";
        sdcardExisted = SDCARD.exists();
    }

    /**
     * Deletes child before parent because File.delete removes a directory only when it is empty; a
     * /sdcard that already existed is left untouched, export included.
     */
    @After
    public void removeExport() {
        if (!sdcardExisted) {
            new File(SDCARD, "EZFit_data/ezfitDB.csv").delete();
            new File(SDCARD, "EZFit_data").delete();
            SDCARD.delete();
        }
    }

    // ---- job 19: export ----

    @Test
    public void drawerExportWritesEveryTableToOneCsvFile() throws Exception {
        MainActivity activity = AppDriver.start();
        // One logged meal gives the export a user row to carry besides the seeded catalogues.
        AppDriver.insert(Table.CONTENT_URI_DateFOOD, "position", 1, "sdate", "01/02/2024", "name", "Export meal",
                "weight", 100, "fat", "1", "carbs", "2", "protein", "3", "calories", 40);

        File file = export(activity);

        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // As in the hand-written file of the short-row test, each table's section opens with its
        // quoted name, so all seven names must appear.
        for (String table : new String[]{"ezfit_app", "food", "datefood", "datetraining", "exercise", "dateexercise", "valuesexercise"}) {
            assertTrue(table, csv.contains("\"" + table + "\""));
        }
        // The inserted meal and a seeded exercise show that data rows are written, not only
        // headers.
        assertTrue(csv.contains("\"Export meal\""));
        assertTrue(csv.contains("\"Bench press\""));
        assertEquals(activity.getString(R.string.exportBeenToCSV), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 20: import (and the rule: an export read back by the import) ----

    @Test
    public void drawerImportReplacesTheTablesFromThePickedFileAndRestarts() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.insert(Table.CONTENT_URI_DateFOOD, "position", 1, "sdate", "01/02/2024", "name", "Kept meal",
                "weight", 100, "fat", "1", "carbs", "2", "protein", "3", "calories", 40);
        File exported = export(activity);
        // The import dialog is searched by file name, so the export is put in the external storage
        // root as ezfitDB.csv; if the export already fell back to that path, Files.copy finds the
        // same file and copies nothing.
        Files.copy(exported.toPath(), new File(Environment.getExternalStorageDirectory(), "ezfitDB.csv").toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        // Deleting the meal, deleting one seeded exercise and adding a stray food are three
        // changes the import must undo, which shows it replaces the tables rather than merging
        // into them.
        AppDriver.resolver().delete(Table.CONTENT_URI_DateFOOD, null, null);
        AppDriver.resolver().delete(Table.CONTENT_URI_EXERCISE, "name = ?", new String[]{"Squat"});
        AppDriver.insert(Table.CONTENT_URI_FOOD, "name", "Stray food", "weight", 1, "calories", 1);

        importFile(activity, "ezfitDB.csv");
        waitFor(() -> activity.getString(R.string.importSuccToDatabase).equals(ShadowToast.getTextOfLatestToast()));
        // Idling four more seconds after the success toast gives the restart checked below time to
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // 8 exercises and 17 foods are the seeded counts, so the deleted Squat is back and the
        // stray food is gone.
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, "name = ? AND sdate = ?", "Kept meal", "01/02/2024"));
        assertEquals(8, AppDriver.count(Table.CONTENT_URI_EXERCISE, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_EXERCISE, "name = ?", "Squat"));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_FOOD, "name = ?", "Stray food"));
        assertEquals(17, AppDriver.count(Table.CONTENT_URI_FOOD, null));
        // A completed import starts a new MainActivity and finishes the current one.
        Intent restart = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void importRefusesAFileWithAShortRowAndLeavesTheTables() throws Exception {
        MainActivity activity = AppDriver.start();
        File file = new File(Environment.getExternalStorageDirectory(), "short.csv");
        // The exercise section is well formed, but the food data row has three values against
        // seven column names; the whole file must be refused, so even the valid exercise row is
        // not applied.
        Files.write(file.toPath(), ("\"exercise\",\"\",\"\"\n\"id\",\"name\"\n\"1\",\"Only exercise\"\n"
                + "\"food\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"\n\"id\",\"name\",\"weight\",\"fat\",\"carbs\",\"protein\",\"calories\"\n"
                + "\"1\",\"Short food\",\"100\"\n").getBytes(StandardCharsets.UTF_8));

        importFile(activity, "short.csv");
        waitFor(() -> activity.getString(R.string.importFailToDatabase).equals(ShadowToast.getTextOfLatestToast()));
        // Idles as long as the success case, so the isFinishing check below cannot pass only
        // because it ran too early.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(8, AppDriver.count(Table.CONTENT_URI_EXERCISE, null));
        assertEquals(17, AppDriver.count(Table.CONTENT_URI_FOOD, null));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_EXERCISE, "name = ?", "Only exercise"));
        assertFalse(activity.isFinishing());
    }

    // ---- job 21: premium ----

    @Test
    public void versionLineOffersThePurchaseButTheBillingStandInKeepsTheAppFree() {
        // The shadow AccountManager gets a Google-type account before the start, since premium is
        // tied to the account, as the next test shows.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("a@b.c", "com.google"));
        MainActivity activity = AppDriver.start();
        TextView version = openDrawerVersionLine(activity);
        assertEquals("Free version - Buy Premium", version.getText().toString());

        // The buy offer is a single ClickableSpan inside the version text; calling its onClick
        // stands for a tap on the link.
        ClickableSpan[] buy = ((Spannable) version.getText()).getSpans(0, version.getText().length(), ClickableSpan.class);
        assertEquals(1, buy.length);
        buy[0].onClick(version);
        AppDriver.settle();

        // Nothing has reported a completed purchase, so the flag stays false, the seeded ezfit
        // marker row keeps its value and the line still offers the purchase.
        assertFalse(Settings.isPremiumVersion);
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_EZFITAPP, "ezfit = ?", "ezfit"));
        assertEquals("Free version - Buy Premium", version.getText().toString());
    }

    /** The one test that sees premium: the purchase is made by test code, through the billing client's purchase listener. */
    @Test
    public void purchaseStoresAMarkerThatOnlyTheSameAccountTurnsIntoPremium() throws Exception {
        // The account the purchase gets bound to; the last part of the test swaps it out.
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account buyer = new Account("a@b.c", "com.google");
        Shadows.shadowOf(accounts).addAccount(buyer);
        MainActivity activity = AppDriver.start();
        TextView version = openDrawerVersionLine(activity);

        // Calls the listener the billing client holds, with an OK result and one purchase in the
        // PURCHASED state.
        purchaseListener(activity).onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED)));
        AppDriver.settle();
        assertTrue(Settings.isPremiumVersion);
        assertEquals("Premium version", version.getText().toString());
        // The purchase rewrites the seeded marker, so no row keeps the value ezfit; a later start
        // checks the stored value against the current account.
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_EZFITAPP, "ezfit = ?", "ezfit"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty()); // the premium version shows no house ad

        // a new start (a new process: the static flag is reset) with the same account reads the marker as premium
        Settings.isPremiumVersion = false;
        // A fresh MainActivity start, not the static flag, sets premium here, read from the stored
        // marker.
        AppDriver.start();
        assertTrue(Settings.isPremiumVersion);

        // a new start with another account keeps the app free
        Settings.isPremiumVersion = false;
        // With the only account swapped for another, the stored marker no longer matches, so the
        // same database gives the free version.
        accounts.removeAccountExplicitly(buyer);
        Shadows.shadowOf(accounts).addAccount(new Account("other@b.c", "com.google"));
        MainActivity other = AppDriver.start();
        assertFalse(Settings.isPremiumVersion);
        assertEquals("Free version - Buy Premium", openDrawerVersionLine(other).getText().toString());
    }

    // ---- job 22: house ad ----

    @Test
    public void freeVersionShowsTheHouseAdWhoseTapOpensItsLink() {
        MainActivity activity = AppDriver.start();
        // In the free version the first screen opened from the drawer shows the ad dialog.
        AppDriver.openDrawerRow(activity, R.id.mrowFoods);

        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // Tapping the ad image closes the dialog and starts a VIEW intent for the blindr_url
        // string resource.
        AppDriver.click(AppDriver.view(activity, R.id.ll_blindr_img));

        assertFalse(ad.isShowing());
        Intent link = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.blindr_url), link.getDataString());
    }

    @Test
    public void houseAdShowsAtMostOnceEachFiveMinutes() {
        MainActivity activity = AppDriver.start();
        AppDriver.openDrawerRow(activity, R.id.mrowFoods);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Showing the ad stamps the current time into the time column; one minute allows for the
        // test's own run time.
        assertTrue(System.currentTimeMillis() - storedAdTime() < 60000);

        // four minutes after the last ad: the next screen shows none
        storeAdTime(System.currentTimeMillis() - 240000);
        // 240000 ms is four minutes, under the 300000 ms interval, so going back to fragment 0
        // adds no dialog; getShownDialogs counts every dialog shown during the test, so it stays
        // at 1.
        AppDriver.back(activity);
        assertEquals(0, activity.i_fragment);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // five minutes after the last ad: the next screen shows it again, and the time is stored anew
        storeAdTime(System.currentTimeMillis() - Settings.timeToBlindrAdd - 1000);
        AppDriver.openDrawerRow(activity, R.id.mrowExercises);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(System.currentTimeMillis() - storedAdTime() < 60000);
    }

    // ---- helpers ----

    private static File export(MainActivity activity) {
        // Taps the drawer's export row and waits for the success toast. The file sits in the fixed
        // /sdcard folder when that exists, otherwise in the external storage root. The path toast
        // must name the same path, so the fallback chosen here matches the app's.
        AppDriver.openDrawerRow(activity, R.id.mrowExp);
        waitFor(() -> activity.getString(R.string.exportBeenToCSV).equals(ShadowToast.getTextOfLatestToast()));
        File file = new File("/sdcard/EZFit_data/ezfitDB.csv");
        if (!file.exists()) {
            file = new File(Environment.getExternalStorageDirectory(), "ezfitDB.csv");
        }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.exportToCSV) + "\n" + file.getPath() + "."));
        return file;
    }

    private static void importFile(MainActivity activity, String name) {
        // Opens the import dialog and clicks the list item equal to the file name; if no item
        // matches, the test fails with an AssertionError naming the file.
        AppDriver.openDrawerRow(activity, R.id.mrowImp);
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the file dialog");
    }

    private static TextView openDrawerVersionLine(MainActivity activity) {
        AppDriver.openDrawer(activity);
        return AppDriver.view(activity, R.id.titleVersion);
    }

    /**
     * Reaches the listener by reflection along ezfitBilling, billingClient and
     * purchasesUpdatedListener; renaming any of these private fields makes this throw
     * NoSuchFieldException.
     */
    private static PurchasesUpdatedListener purchaseListener(MainActivity activity) throws Exception {
        Object billing = field(activity, "ezfitBilling");
        Object client = field(billing, "billingClient");
        return (PurchasesUpdatedListener) field(client, "purchasesUpdatedListener");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses, so
        // each field must be declared directly there.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Settles at most 200 times and stops once the condition holds; the final assert makes a
        // timeout fail instead of passing silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppDriver.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static long storedAdTime() {
        // Reads the time column of the ezfit table's first row; asserting moveToFirst makes an
        // empty table fail the test instead of throwing.
        try (Cursor c = AppDriver.resolver().query(Table.CONTENT_URI_EZFITAPP, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndex("time"));
        }
    }

    private static void storeAdTime(long time) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        // An update with no selection writes the time to every row, which moves the last-ad time
        // without waiting in real time.
        AppDriver.resolver().update(Table.CONTENT_URI_EZFITAPP, values, null, null);
    }
}
