/*
 * Stores limits for fat, carbohydrates, proteins and kcal, each as a float maximum plus a string
 * naming the limit type. It is Serializable, so a whole set can travel as one object. The
 * constructor sets every maximum to 0 and every type to "MAX". The rest is getters and setters
 * with no checks.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class FoodLimit implements Serializable {

    /**
     * f = fat
     * c = carbohydrates
     * p = proteins
     */
    private float progress_max_f;
    private float progress_max_c;
    private float progress_max_p;
    private float progress_max_kcal;
    /**
     * The limit-type strings are package-private, so classes in miho.ezfit.model can read and
     * write them without the setters.
     */
    String typLIMIT_f;
    String typLIMIT_c;
    String typLIMIT_p;
    String typLIMIT_kcal;

    public FoodLimit(){
        progress_max_f = 0;
        progress_max_c = 0;
        progress_max_p = 0;
        progress_max_kcal = 0;
        typLIMIT_f ="MAX";
        typLIMIT_c = "MAX";
        typLIMIT_p = "MAX";
        typLIMIT_kcal = "MAX";
    }
    public float getProgress_max_f() {
        return progress_max_f;
    }

    /**
     * There is no range check: negative values or NaN are stored as given, as in every setter
     * here.
     */
    public void setProgress_max_f(float progress_max_f) {
        this.progress_max_f = progress_max_f;
    }

    public float getProgress_max_c() {
        return progress_max_c;
    }

    public void setProgress_max_c(float progress_max_c) {
        this.progress_max_c = progress_max_c;
    }

    public float getProgress_max_p() {
        return progress_max_p;
    }

    public void setProgress_max_p(float progress_max_p) {
        this.progress_max_p = progress_max_p;
    }

    public float getProgress_max_kcal() {
        return progress_max_kcal;
    }

    public void setProgress_max_kcal(float progress_max_kcal) {
        this.progress_max_kcal = progress_max_kcal;
    }

    public String getTypLIMIT_f() {
        return typLIMIT_f;
    }

    public void setTypLIMIT_f(String typLIMIT_f) {
        this.typLIMIT_f = typLIMIT_f;
    }

    public String getTypLIMIT_c() {
        return typLIMIT_c;
    }

    public void setTypLIMIT_c(String typLIMIT_c) {
        this.typLIMIT_c = typLIMIT_c;
    }

    public String getTypLIMIT_p() {
        return typLIMIT_p;
    }

    public void setTypLIMIT_p(String typLIMIT_p) {
        this.typLIMIT_p = typLIMIT_p;
    }

    public String getTypLIMIT_kcal() {
        return typLIMIT_kcal;
    }

    public void setTypLIMIT_kcal(String typLIMIT_kcal) {
        this.typLIMIT_kcal = typLIMIT_kcal;
    }
}
