package app.trip.detail;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fill formatter that fills down to the minimum of the left axis
 */
public class AxisMinFormatter implements IFillFormatter {

    public final SpeedChartFragment parent;

    public AxisMinFormatter(SpeedChartFragment parent) {
        this.parent = parent;
    }

    /**
     * Returns the left axis minimum, which SpeedChartFragment sets to 0f.
     */
    @Override
    public float getFillLinePosition(
            ILineDataSet dataSet, LineDataProvider dataProvider) {
        return parent.lineChart.getAxisLeft().getAxisMinimum();
    }
}
