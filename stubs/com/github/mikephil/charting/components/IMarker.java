// Stand-in for MPAndroidChart's IMarker: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** What the chart shows at a selected bar. */
public interface IMarker {

    /** Where to draw, relative to the bar's top centre. */
    MPPointF getOffset();

    /** Called when a bar is selected, before the marker is drawn for it. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point (posX, posY) of the chart's canvas. */
    void draw(Canvas canvas, float posX, float posY);
}
