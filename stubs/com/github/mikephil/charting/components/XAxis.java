// Stand-in for MPAndroidChart's XAxis: the library is not served by any registry here; only the members EZFit calls.
package com.github.mikephil.charting.components;

/** The x axis: BarChart writes its labels under the bars, turned by the rotation angle. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Degrees, as Canvas.rotate takes them. */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
