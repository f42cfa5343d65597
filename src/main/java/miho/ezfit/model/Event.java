/*
 * Event fixed once built: a time in milliseconds, which CalendarEvent reads with setTimeInMillis,
 * a text, and a colour int that CalendarEvent paints as the day's background.
 */
package miho.ezfit.model;

public class Event {

    private long time;
    private String eventText;
    private int color;

    public Event(long time, String eventText, int color){
        this.time = time;
        this.eventText = eventText;
        this.color = color;
    }

    public long getTime() {
        return time;
    }

    public String getEventText() {
        return eventText;
    }

    public int getColor() {
        return color;
    }
}
