// Stand-in for MPAndroidChart's MPPointF: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.utils;

/** A point in pixels (the marker's offset). */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
