// Stand-in for MPAndroidChart's ValueFormatter: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns a value into the text drawn for it. */
public abstract class ValueFormatter {

    /** Text for a bar's value (and, unless getAxisLabel is overridden, for an axis label). */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Text for a label of the given axis. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
