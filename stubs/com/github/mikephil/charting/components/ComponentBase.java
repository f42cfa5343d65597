// Stand-in for MPAndroidChart's ComponentBase: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What the axes, the legend and the description share: shown or not, text size (dp) and colour. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
