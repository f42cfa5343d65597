package miho.ezfit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import miho.ezfit.listener.CalendarDayClickListener;
import miho.ezfit.listener.CalendarDayLongClickListener;
import miho.ezfit.model.DayContainerModel;
import miho.ezfit.model.Event;
import miho.ezfit.utilities.Settings;

/**
 * Month calendar built in code: a title (month name and year), the weekday headers (weeks start on
 * Monday) and one row of seven cells per week. Each day cell is a TextView whose text is the day
 * number; blank cells before the 1st and after the last day have empty text. A day with events
 * gets the colour of its last added event, today is bold with a white outline. A horizontal swipe
 * longer than Settings.screen_sens shows the next (to the left) or previous (to the right) month.
 */
public class CalendarEvent extends LinearLayout {
    private final ArrayList<Event> events = new ArrayList<Event>();
    private CalendarDayClickListener clickListener;
    private CalendarDayLongClickListener longClickListener;
    private int year, month;
    private float downX;
    private boolean swiping;

    public CalendarEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        initCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    public void initCaldarItemClickCallback(CalendarDayClickListener listener) {
        clickListener = listener;
    }

    public void initCaldarItemLongClickCallback(CalendarDayLongClickListener listener) {
        longClickListener = listener;
    }

    public void clearEvents() {
        events.clear();
    }

    /**
     * The event shows after the next initCalendar (or month change).
     */
    public void addEvent(Event event) {
        events.add(event);
    }

    /**
     * Shows the month (0-based, as Calendar.MONTH) of year, rebuilding all cells from the events
     * added so far. Safe to call again and again.
     */
    public void initCalendar(int year, int month0) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month0, 1);
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH);
        build();
    }

    private void build() {
        removeAllViews();

        TextView title = new TextView(getContext());
        title.setText(monthName(month) + " " + year);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, px(8), 0, px(8));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Weekday headers, Monday first.
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        LinearLayout header = newRow();
        for (int i = 0; i < 7; i++) {
            TextView tv = newCell(weekdays[i == 6 ? Calendar.SUNDAY : Calendar.MONDAY + i]);
            tv.setTextColor(Color.LTGRAY);
            header.addView(tv, cellParams());
        }
        addView(header);

        // Colour per day of this month: the last added event of a day wins.
        Map<Integer, Integer> colors = new HashMap<Integer, Integer>();
        Calendar c = Calendar.getInstance();
        for (Event e : events) {
            c.setTimeInMillis(e.getTime());
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month)
                colors.put(c.get(Calendar.DAY_OF_MONTH), e.getColor());
        }

        c.clear();
        c.set(year, month, 1);
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 ... Sunday 6
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = (offset + days + 6) / 7 * 7;

        // Settings.todayIndex: the grid position (row * 7 + column) of today's cell, -1 when today
        // is not in the shown month.
        Calendar today = Calendar.getInstance();
        Settings.todayIndex = (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month)
                ? offset + today.get(Calendar.DAY_OF_MONTH) - 1 : -1;

        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = newRow();
                addView(row);
            }
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                row.addView(newCell(""), cellParams());
                continue;
            }
            TextView tv = newCell(String.valueOf(day));
            tv.setTextColor(Color.WHITE);
            Integer color = colors.get(day);
            boolean isToday = i == Settings.todayIndex;
            if (color != null || isToday) {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(px(4));
                bg.setColor(color != null ? color : Color.TRANSPARENT);
                if (isToday) {
                    bg.setStroke(px(2), Color.WHITE);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                }
                tv.setBackground(bg);
            }
            final DayContainerModel model = new DayContainerModel(day, month, year);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onGetDay(model);
                }
            });
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null)
                        longClickListener.onGetDay(model);
                    // Consumed, so the click listener does not run as well.
                    return true;
                }
            });
            row.addView(tv, cellParams());
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newCell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private LayoutParams cellParams() {
        LayoutParams lp = new LayoutParams(0, px(40), 1f);
        lp.setMargins(px(2), px(2), px(2), px(2));
        return lp;
    }

    private int px(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static String monthName(int month0) {
        String[] names = {Settings.JAN, Settings.FEB, Settings.MAR, Settings.APR, Settings.MAY, Settings.JUN,
                Settings.JUL, Settings.AUG, Settings.SEP, Settings.OCT, Settings.NOV, Settings.DEC};
        // Settings.setDefault has not run yet: the locale's month name instead.
        return names[month0] != null ? names[month0] : DateFormatSymbols.getInstance().getMonths()[month0];
    }

    /**
     * Swipes are seen here, before the day cells: ACTION_DOWN keeps its x; once an ACTION_MOVE or
     * the ACTION_UP is further than Settings.screen_sens from it, the cells get an ACTION_CANCEL
     * (so no click or long click follows) and the rest of the gesture stays here; the month
     * changes on ACTION_UP. Shorter gestures go to the cells as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiping = false;
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && (swiping || Math.abs(ev.getX() - downX) > Settings.screen_sens)) {
            if (!swiping) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                swiping = true;
            }
            if (action == MotionEvent.ACTION_UP) {
                swiping = false;
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > Settings.screen_sens)
                    initCalendar(year, month + (dx < 0 ? 1 : -1));
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes touches that start outside the day cells (title, headers, blanks), so a swipe can
     * start there too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
