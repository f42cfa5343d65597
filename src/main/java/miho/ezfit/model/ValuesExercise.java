/*
 * Serializable holder for id, id_exercise, series, weight and repeat, all 0 when built; the
 * setters store values unchecked, so zero or negative counts pass through.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class ValuesExercise implements Serializable {

    private int id;
    private int id_exercise;
    private int series;
    /**
     * weight is double, unlike series and repeat; DateValuesExercise holds these same three values
     * with sdate in place of the two ids.
     */
    private double weight;
    private int repeat;

    public ValuesExercise(){
        id = 0;
        id_exercise = 0;
        series = 0;
        weight = 0;
        repeat = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_exercise() {
        return id_exercise;
    }

    public void setId_exercise(int id_exercise) {
        this.id_exercise = id_exercise;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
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
}
