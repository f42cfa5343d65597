package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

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

        AppDriver.openDrawer(activity);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));

        // Keys other than Back are left to the system, e.g. the volume.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The list may build its top view again without a recycled one; that view's rows work too.
        ListView list = AppDriver.view(activity, R.id.list_slidermenu);
        View top = list.getAdapter().getView(0, null, list);
        AppDriver.click(top.findViewById(R.id.mrowCalendar));
        AppDriver.animate(activity);
        assertFalse(activity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
    }
}
