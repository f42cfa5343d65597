// Stand-in for MPAndroidChart's BarEntry: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.data;

/** One bar: centred on x, y high. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
