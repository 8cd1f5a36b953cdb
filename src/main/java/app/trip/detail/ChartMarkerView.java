package app.trip.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Chart marker that shows the value of the highlighted entry.
 */
public class ChartMarkerView extends MarkerView {
    public RelativeLayout mainView;
    public TextView contentText;
    public MPPointF offset;
    private final DecimalFormat df1 = new DecimalFormat("###.0");

    public ChartMarkerView(Context context) {
        super(context, R.layout.layout_marker_view);
        mainView = findViewById(R.id.main_view);
        contentText = findViewById(R.id.tvContent);
    }

    // called every time the marker is redrawn, updates the content
    @Override
    public void refreshContent(Entry e, Highlight c) {
        mainView.invalidate();

        contentText.setText(String.valueOf(e.getY()),null);
        // Measure with no size limits so the marker takes the size of its new text, then lay it
        // out at the origin so getWidth() and getHeight() return that size.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public MPPointF getOffset() {

        // The offset is computed only on the first call and then reused, so it keeps the width and
        // height the marker had at that moment.
        if (offset == null) {
            // center the marker horizontally and place it above the point
            offset = new MPPointF(-(getWidth() / 2.0f), -getHeight());
        }

        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float tX = (posX + getOffsetForDrawingAtPoint(posX, posY).x);

        // move the content view back against the horizontal drawing offset
        mainView.setX(posX - tX - mainView.getWidth() / 2f);

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // Save and restore the canvas so the translation applies only to this marker and not to
        // later chart drawing.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

}
