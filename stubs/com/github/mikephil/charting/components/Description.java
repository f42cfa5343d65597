// Stand-in for MPAndroidChart's Description: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.MPPointF;

/**
 * The chart's title text. BarChart draws it right-aligned: its baseline ends at the position (in
 * pixels) when one is set, else at the top right corner.
 */
public class Description extends ComponentBase {
    private String text = "";
    private MPPointF position;

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setPosition(float x, float y) {
        this.position = new MPPointF(x, y);
    }

    /** Null until setPosition is called. */
    public MPPointF getPosition() {
        return position;
    }
}
