package app.trip.detail;

/**
 * Fill formatter that fills down to the minimum of the left axis
 */
public class AxisMinFormatter implements d.b.b.a.f.d_2 {

    public final SpeedChartFragment parent;

    public AxisMinFormatter(SpeedChartFragment parent) {
        this.parent = parent;
    }

    /**
     * Returns the left axis's G value, which SpeedChartFragment sets to 0f.
     */
    @Override
    public float a(
            d.b.b.a.h.b.e_2 dataSet, d.b.b.a.h.a.d_2 dataProvider) {
        return parent.lineChart.getAxisLeft().G;
    }
}
