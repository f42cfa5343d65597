/*
 * Data for one navigation drawer row: an index, a title, two icon ints, a color, and two counter
 * texts that each have their own visibility flag. It holds no logic, and each setter replaces a
 * single field.
 */
package miho.ezfit.model;

public class NavDrawerItem {

    private String title;
    private int icon;
    private int icon_c;
    /**
     * Counter defaults: count is "0" and hidden, and countValue is empty. The constructor sets
     * only the countValue flag, so the count flag stays false until setCounterVisibility is
     * called.
     */
    private String count = "0";
    private boolean isCounterVisible = false;
    private String countValue = "";
    private boolean isCounterValueVisible = false;
    private int idx;
    private int color;

    public NavDrawerItem(int idx, String title, int icon, int icon_c, int color, boolean isCounterValueVisible) {
        this.idx = idx;
        this.title = title;
        this.icon = icon;
        this.icon_c = icon_c;
        this.color = color;
        this.isCounterValueVisible = isCounterValueVisible;
    }

    public int getIdx() {
        return this.idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getTitle() {
        return this.title;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getIcon_c() {
        return icon_c;
    }

    public String getCount() {
        return this.count;
    }

    public String getCountValue() {
        return this.countValue;
    }

    /**
     * The visibility getters and setters have names that differ from the isCounterVisible and
     * isCounterValueVisible fields they read and write.
     */
    public boolean getCounterVisibility() {
        return this.isCounterVisible;
    }

    public boolean getCounterValueVisibility() {
        return this.isCounterValueVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIcon_c(int icon_c) {
        this.icon_c = icon_c;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountValue(String countValue) {
        this.countValue = countValue;
    }

    public void setCounterVisibility(boolean isCounterVisible) {
        this.isCounterVisible = isCounterVisible;
    }

    public void setCounterValueVisibility(boolean isCounterValueVisible) {
        this.isCounterValueVisible = isCounterValueVisible;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
