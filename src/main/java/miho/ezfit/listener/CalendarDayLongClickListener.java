package miho.ezfit.listener;

import miho.ezfit.model.DayContainerModel;

public interface CalendarDayLongClickListener {
    /**
     * Called to retrieve selected day info
     */
    void onGetDay(DayContainerModel day);
}
