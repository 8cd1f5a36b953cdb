// Stand-in for Google Maps' MapView: a plain view that draws the map's markers and shapes on a flat background.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Empty, like the other lifecycle methods; Google Maps' MapView needs them forwarded from the
     * host, while this view draws without them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Hands the map to the callback on the main thread, as soon as the main looper runs. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Map type 1 (normal) is a light land colour; any other type is darker.
        canvas.drawColor(map.getMapType() == 1 ? 0xffe8e4d8 : 0xff8a9a7b);
        paint.setStyle(Paint.Style.STROKE);
        for (PolygonOptions polygon : map.polygons) {
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(3);
            Path path = path(polygon.getPoints(), width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        for (CircleOptions circle : map.circles) {
            float[] centre = map.toScreen(circle.getCenter(), width, height);
            paint.setColor(circle.getStrokeColor());
            paint.setStrokeWidth(3);
            canvas.drawCircle(centre[0], centre[1],
                    map.metresToPixels(circle.getRadius(), circle.getCenter().latitude), paint);
        }
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path(line.getPoints(), width, height), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            float[] at = map.toScreen(marker.getPosition(), width, height);
            // With no icon, a red dot of 8 dp radius is drawn, where Google Maps draws its default
            // pin.
            if (marker.getIcon() == null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, paint);
                continue;
            }
            // The icon's bottom centre sits on the position.
            Drawable icon = getResources().getDrawable(marker.getIcon().getResourceId(), null);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
            icon.setBounds((int) at[0] - w / 2, (int) at[1] - h, (int) at[0] + w / 2, (int) at[1]);
            icon.draw(canvas);
        }
    }

    private Path path(List<LatLng> points, int width, int height) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] at = map.toScreen(points.get(i), width, height);
            if (i == 0) {
                path.moveTo(at[0], at[1]);
            } else {
                path.lineTo(at[0], at[1]);
            }
        }
        return path;
    }
}
