/*
 * Draws a line chart of speedValues, with yAxisLabel shown beside it; both are read when the view
 * is created. Each value becomes a point at x = 1, 2, 3 and so on, in array order, drawn as a
 * filled cubic curve. AxisMinFormatter makes the fill reach down to the left axis minimum. With no
 * values the chart gets no data, but the axes, marker, legend and animation are set up either way.
 */
package app.trip.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalrafen.suzukiconnect.R;

import java.util.ArrayList;

/**
 * Speed chart fragment
 */
public class SpeedChartFragment extends Fragment  {

    public LineChart lineChart;

   /**
    * Read only in onCreateView, so it must be assigned before the view is created; later changes
    * do not update the label.
    */
   public String yAxisLabel;

    /**
     * Also read only in onCreateView; a null or empty array leaves the chart without data.
     */
    public float[] speedValues;
    public SpeedChartFragment() {
        SpeedChartFragment.class.getCanonicalName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.line_chart_layout, container, false);
        lineChart = rootView.findViewById(R.id.lineChart);

        TextView tvYAxisText =  rootView.findViewById(R.id.tv_y_axis_text);
        tvYAxisText.setText(yAxisLabel);
        float[] speedValues = this.speedValues;
        ArrayList<Entry> entries = new ArrayList<>();

        if(speedValues != null)
        for (float value:speedValues) {
            // Each x value is the list size plus one, so the values {30, 45, 20} become the points
            // (1,30), (2,45) and (3,20).
            entries.add(new Entry(entries.size()+1, value));
        }
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        // setData is skipped when there are no entries, so the chart holds no data rather than an
        // empty data set.
        if(entries.size() > 0) {
            LineDataSet dataSet = new LineDataSet(entries, "Projects");

            // Leaves the data set with exactly one color entry.
            dataSet.setColor(getResources().getColor(R.color.msilBlue));
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // Cubic intensity sets how far the curve bends between points, and it only applies in
            // CUBIC_BEZIER mode.
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(true);
            dataSet.setLineWidth(2.2f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColor(getResources().getColor(R.color.msilBlue));
            dataSet.setHighlightEnabled(true);
            dataSet.setHighLightColor(getResources().getColor(R.color.msilBlue));
            dataSet.setFillColor(getResources().getColor(R.color.msilBlue));
            // Fill alpha is out of 255, so 100 gives a fill about 39 percent opaque.
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            // The fill goes down to the left axis minimum, which is set to 0 below, so the shaded
            // area spans from the curve to zero.
            dataSet.setFillFormatter(new AxisMinFormatter(this));
            dataSet.setDrawValues(false);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(dataSet); // add the datasets

            //create a data object with the datasets
            LineData data = new LineData(dataSets);
            //set data
            lineChart.setData(data);
        }

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole steps, matching the integer x positions of the
        // points.
        xAxis.setGranularity(1f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 15 percent of the range is added above the highest value so the top of the curve stays
        // clear of the chart edge.
        leftAxis.setSpaceTop(15f);
        // Both axes start at 0. The left axis labels are turned off, so any value labels come from
        // the right axis.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(false);

        rightAxis.setDrawGridLines(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setGranularity(1f);



        // The marker is shown for a highlighted point; setChartView lets it keep itself inside the
        // chart bounds.
        MarkerView mv = new ChartMarkerView(getActivity());
        mv.setChartView( lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        lineChart.getLegend().setEnabled(false);

        // The x-axis animation replays over 500 ms each time the view is created.
        lineChart.animateX(500);


        return rootView;
    }
}
