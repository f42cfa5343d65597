/*
 * Holds one calendar day; the constructor stores the three values without checking the ranges
 * given below, and with no setters an instance keeps them.
 */
package miho.ezfit.model;

public class DayContainerModel {

    /**
     * day = 1-31
     * monthNumber = 0-11 (as Calendar.MONTH)
     */
    private int day;
    private int monthNumber;
    private int year;

    public DayContainerModel(int day, int monthNumber, int year){
        this.day = day;
        this.monthNumber = monthNumber;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public int getYear() {
        return year;
    }
}
