/*
 * Data holder for id, position, sdate and name; the constructor sets the numbers to 0 and the
 * strings to "", so getters return null only after a setter is given null.
 */
package miho.ezfit.model;

import java.io.Serializable;

/**
 * Serializable works as is, since every field is a primitive or a String.
 */
public class DateExercise implements Serializable {

    private int id;
    private int position;
    private String sdate;
    private String name;

    public DateExercise(){
        id = 0;
        position = 0;
        sdate = "";
        name = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
