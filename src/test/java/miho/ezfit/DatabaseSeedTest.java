/*
 * Checks the seed data the content provider writes on first open, read through AppDriver.count
 * without starting an activity. The English default gives 17 foods, 8 exercises and one app, food
 * limit and ezfit marker row. The Robolectric locale qualifier picks the catalogue language:
 * Slovak gives Slovak names, and German falls back to English.
 */
package miho.ezfit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import miho.ezfit.utilities.Table;

/** Job 1, database part: the first open through the registered provider seeds every table, in the device language. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSeedTest {

    @Test
    public void firstOpenSeedsEnglishCataloguesAndSettingRows() {
        // Robolectric gives each test a fresh database, so these counts are the seed alone.
        assertEquals(17, AppDriver.count(Table.CONTENT_URI_FOOD, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_FOOD, "name = ? AND weight = ? AND calories = ?", "Banana", "120", "112"));
        assertEquals(8, AppDriver.count(Table.CONTENT_URI_EXERCISE, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_EXERCISE, "name = ?", "Bench press"));
        // The app row starts with theme false and metric 1, and the food limit row with both shown
        // limit types set to MAX.
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_APP, "theme = ? AND metric = ?", "false", "1"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_FOOD_LIMIT, "limit_typ_f = ? AND limit_typ_kcal = ?", "MAX", "MAX"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_EZFITAPP, "ezfit = ?", "ezfit"));
    }

    @Test
    @Config(qualifiers = "sk")
    public void slovakDeviceGetsSlovakCatalogues() {
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_FOOD, "name = ?", "Banán"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_EXERCISE, "name = ?", "Mŕtvy ťah"));
    }

    @Test
    @Config(qualifiers = "de")
    public void otherLanguagesGetEnglishCatalogues() {
        // German has no catalogue of its own, so the English names and the same eight exercises
        // are seeded.
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_FOOD, "name = ?", "Banana"));
        assertEquals(8, AppDriver.count(Table.CONTENT_URI_EXERCISE, null));
    }
}
