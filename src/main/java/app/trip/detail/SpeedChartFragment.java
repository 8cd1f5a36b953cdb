package app.trip.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.dalrafen.suzukiconnect.R;

import java.util.ArrayList;

/**
 * Speed chart fragment
 */
public class SpeedChartFragment extends Fragment  {

    public LineChart lineChart;

   /**
    * yAxisLabel and speedValues are read only in onCreateView, so set them before the view is
    * created.
    */
   public String yAxisLabel;

    public float[] speedValues;
    public SpeedChartFragment() {
        SpeedChartFragment.class.getCanonicalName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.line_chart_layout, container, false);
        lineChart = rootView.findViewById(R.id.lineChart);

        TextView tvYAxisText =  rootView.findViewById(R.id.tv_y_axis_text);
        tvYAxisText.setText(yAxisLabel);
        float[] speedValues = this.speedValues;
        ArrayList<d.b.b.a.e.i> entries = new ArrayList<>();

        // With null or empty speedValues no data is set on the chart, but the axes and marker are
        // still configured.
        if(speedValues != null)
        for (float value:speedValues) {
            // X values start at 1, so speedValues {40, 55, 62} become points (1, 40), (2, 55), (3,
            // 62).
            entries.add(new d.b.b.a.e.i(entries.size()+1, value));
        }
        lineChart.getDescription().a = false;
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        if(entries.size() > 0) {
            d.b.b.a.e.k dataSet = new d.b.b.a.e.k(entries, "Projects");

            // Creating or clearing the list first leaves the data set with exactly one color
            // entry.
            if (dataSet.a == null) {
                dataSet.a = new ArrayList<>();
            }
            else
            {
                dataSet.a.clear();
            }
            dataSet.a.add(R.color.msilBlue);
            dataSet.F = d.b.b.a.e.k.a_2.CUBIC_BEZIER;
            dataSet.K = 0.2f;
            dataSet.E = true;
            dataSet.N = true;
            dataSet.D = d.b.b.a.k.i.a(2.2f);
            dataSet.I = d.b.b.a.k.i.a(4f);
            if (dataSet.G == null) {
                dataSet.G = new ArrayList<>();
            }
            else
            {
                dataSet.G.clear();
            }
            dataSet.G.add(R.color.msilBlue);
            dataSet.e = true;
            dataSet.v = R.color.msilBlue;
            dataSet.A = R.color.msilBlue;
            dataSet.B = null;
            dataSet.C = 100;
            dataSet.x = false;
            // The formatter reads lineChart, which is already assigned above.
            dataSet.M = new AxisMinFormatter(this);
            dataSet.l = false;


            ArrayList<d.b.b.a.h.b.e_2> dataSets = new ArrayList<>();

            dataSets.add(dataSet); // add the datasets

            //create a data object with the datasets
            d.b.b.a.e.j data = new d.b.b.a.e.j(dataSets);
            //set data
            lineChart.setData(data);
        }

        d.b.b.a.d.i xAxis = lineChart.getXAxis();
        xAxis.M = d.b.b.a.d.i.a_2.BOTTOM;
        xAxis.t = false;
        xAxis.q = 1f;
        xAxis.r = true;

        d.b.b.a.d.j leftAxis = lineChart.getAxisLeft();
        leftAxis.Q = d.b.b.a.d.j.b_2.OUTSIDE_CHART;
        leftAxis.O = 15f;
        leftAxis.D = true;
        leftAxis.G = 0f;
        // H is derived from F and the G set just above, so this line must follow it. With F = 120
        // and G = 0, H = 120.
        leftAxis.H = Math.abs(leftAxis.F - leftAxis.G);
        leftAxis.u = false;
        leftAxis.v = false;

        d.b.b.a.d.j rightAxis = lineChart.getAxisRight();
        rightAxis.D = true;
        rightAxis.G = 0f;
        rightAxis.H = Math.abs(rightAxis.F - rightAxis.G);
        leftAxis.u = false;

        rightAxis.t = false;
        rightAxis.O = 15f;
        rightAxis.q = 1f;
        rightAxis.r = true;



        d.b.b.a.d.h_2 mv = new ChartMarkerView(getActivity());
        mv.setChartView( lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        lineChart.getLegend().a = false;

        lineChart.a(500);


        return rootView;
    }
}
