/*
 * Data holder for sdate, weight, repeat and series, with no id and no checks in its setters;
 * weight is a double while repeat and series are whole numbers, and a new object starts with ""
 * and zeros.
 */
package miho.ezfit.model;

public class DateValuesExercise {

    private String sdate;
    private double weight;
    private int repeat;
    private int series;

    public DateValuesExercise(){
        sdate = "";
        weight = 0;
        repeat = 0;
        series = 0;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }
}
