/*
 * Data holder that pairs id, position, sdate and name with weight, fat, carbs, protein and
 * calories, which is the Food field set plus position and sdate. Each field has a plain getter and
 * setter, with no checks or derived values.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class DateFood implements Serializable {

    private int id;
    private int position;
    private String sdate;
    private String name;
    /**
     * weight and calories are int while fat, carbs and protein are double, so a fractional weight
     * or calorie value has to be cast to int before setWeight or setCalories.
     */
    private int weight;
    private double fat;
    private double carbs;
    private double protein;
    private int calories;

    /**
     * Every number starts at 0 and both strings at "", so a new object reads as an empty entry
     * rather than nulls.
     */
    public DateFood(){
        id = 0;
        position = 0;
        sdate = "";
        name = "";
        weight = 0;
        fat = 0;
        carbs = 0;
        protein = 0;
        calories = 0;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getCarbs() {
        return carbs;
    }

    public void setCarbs(double carbs) {
        this.carbs = carbs;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
