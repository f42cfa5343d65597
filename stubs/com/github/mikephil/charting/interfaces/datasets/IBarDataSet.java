// Stand-in for MPAndroidChart's IBarDataSet: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A list of bars of one colour, as BarChart reads it. */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    String getLabel();
}
