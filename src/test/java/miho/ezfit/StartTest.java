package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miho.ezfit.utilities.Table;

/** Job 1: MainActivity opens on the calendar screen over the seeded database; the menu icon opens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheCalendarAndOpensTheDrawer() {
        MainActivity activity = AppDriver.start();
        assertEquals(0, activity.i_fragment);
        assertNotNull(AppDriver.view(activity, R.id.calendarViewDark));
        assertNotNull(AppDriver.view(activity, R.id.last10Days_list_layout));
        assertEquals(8, AppDriver.count(Table.CONTENT_URI_EXERCISE, null));

        AppDriver.click(AppDriver.view(activity, R.id.imageViewMenu));
        AppDriver.animate(activity);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
    }
}
