// Stand-in for MPAndroidChart's YAxis: adds free space above the highest value; labels go outside the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;

    /** Outside the chart, the one placement there is. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Free space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        maximum += (maximum - minimum) * spaceTop / 100f;
    }
}
