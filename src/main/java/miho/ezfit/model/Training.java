/*
 * Serializable holder of an id and a name, built with 0 and ""; field for field it matches
 * Exercise, with unchecked getters and setters.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class Training implements Serializable {

    private int id;
    private String name;

    public Training(){
        id = 0;
        name = "";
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
}
