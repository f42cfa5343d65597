/*
 * Serializable holder of an id and a name, starting at 0 and ""; the getters and setters pass
 * values through without checks.
 */
package miho.ezfit.model;

import java.io.Serializable;

public class Exercise implements Serializable {

    private int id;
    private String name;

    public Exercise(){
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
