/*
 * Serializable holder of a food's id, name, weight, fat, carbs, protein and calories, each with a
 * plain getter and setter; nothing here derives calories from the other values or checks ranges.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class Food implements Serializable {

    private int id;
    private String name;
    /**
     * weight and calories are int, fat, carbs and protein double; a new object holds 0 in each and
     * "" as name until a setter changes them.
     */
    private int weight;
    private double fat;
    private double carbs;
    private double protein;
    private int calories;

    public Food(){
        id = 0;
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
