// Stand-in for the HERE maps SDK's MapView: a plain View that draws its Map as a placeholder (a solid ground, lines, shapes, a dot per marker) and reports touches.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Only taps, double taps, long presses and pans are recognised; pinch zoom, rotation, tilt,
 * two-finger taps and multi-finger manipulation, which the SDK's MapView reports and acts on,
 * never reach the listeners in this stub.
 */
public class MapView extends View {
    private final MapGesture mapGesture = new MapGesture();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private Map map;
    private MapMarker.OnDragListener dragListener;
    private MapMarker dragged;
    private boolean panning;
    private boolean longPressed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                PointF p = new PointF(e.getX(), e.getY());
                List<ViewObject> hit = markersAt(p);
                for (MapGesture.OnGestureListener l : mapGesture.listeners) {
                    // The listeners' return values are never read, so returning true consumes
                    // nothing here, whereas in the SDK it stops the map's own handling of the
                    // gesture.
                    l.onTapEvent(p);
                    if (!hit.isEmpty()) {
                        l.onMapObjectsSelected(hit);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (MapGesture.OnGestureListener l : mapGesture.listeners) {
                    // The map does not zoom in on a double tap in this stub; the SDK's MapView
                    // does unless a listener consumes the event.
                    l.onDoubleTapEvent(new PointF(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PointF p = new PointF(e.getX(), e.getY());
                longPressed = true;
                for (MapGesture.OnGestureListener l : mapGesture.listeners) {
                    l.onLongPressEvent(p);
                }
                for (ViewObject o : markersAt(p)) {
                    if (((MapMarker) o).draggable && dragListener != null) {
                        dragged = (MapMarker) o;
                        dragListener.onMarkerDragStart(dragged);
                        break;
                    }
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map != null && dragged == null) {
                    if (!panning) {
                        panning = true;
                        for (MapGesture.OnGestureListener l : mapGesture.listeners) {
                            l.onPanStart();
                        }
                    }
                    map.setCenter(map.pixelToGeo(new PointF(getWidth() / 2f + dx, getHeight() / 2f + dy)), Map.Animation.NONE);
                }
                return true;
            }
        });
    }

    public void setMap(Map map) {
        this.map = map;
        map.view = this;
        map.setSize(getWidth(), getHeight());
        invalidate();
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    public void setMapMarkerDragListener(MapMarker.OnDragListener listener) {
        dragListener = listener;
    }

    // The placeholder shows no copyright logo.
    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
    }

    public void setCopyrightMargin(int margin) {
    }

    // Nothing is rendered in the background, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (map != null) {
            map.setSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setCoordinate(map.pixelToGeo(new PointF(event.getX(), event.getY())));
            dragListener.onMarkerDrag(dragged);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (dragged != null) {
                dragListener.onMarkerDragEnd(dragged);
                dragged = null;
            }
            for (MapGesture.OnGestureListener l : mapGesture.listeners) {
                if (panning) {
                    l.onPanEnd();
                }
                if (longPressed) {
                    l.onLongPressRelease();
                }
            }
            panning = false;
            longPressed = false;
        }
        return true;
    }

    private List<ViewObject> markersAt(PointF p) {
        List<ViewObject> hit = new ArrayList<>();
        float reach = 24 * getResources().getDisplayMetrics().density;
        if (map != null) {
            for (MapObject o : map.objects) {
                if (o instanceof MapMarker && ((MapMarker) o).getCoordinate() != null) {
                    PointF m = map.projectToPixel(((MapMarker) o).getCoordinate()).getResult();
                    if (Math.hypot(m.x - p.x, m.y - p.y) <= reach) {
                        hit.add(o);
                    }
                }
            }
        }
        return hit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8E4D8);
        if (map == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (MapObject o : map.objects) {
            if (o instanceof MapPolyline && ((MapPolyline) o).polyline != null) {
                MapPolyline line = (MapPolyline) o;
                stroke(line.lineColor, line.lineWidth);
                canvas.drawPath(path(line.polyline.getAllPoints(), false), paint);
            } else if (o instanceof MapPolygon && ((MapPolygon) o).polygon != null) {
                MapPolygon shape = (MapPolygon) o;
                Path path = path(shape.polygon.getAllPoints(), true);
                fill(shape.fillColor);
                canvas.drawPath(path, paint);
                stroke(shape.lineColor, shape.lineWidth);
                canvas.drawPath(path, paint);
            } else if (o instanceof MapCircle) {
                MapCircle circle = (MapCircle) o;
                PointF c = map.projectToPixel(circle.center).getResult();
                float r = (float) (circle.radius / map.metresPerPixel(circle.center.getLatitude()));
                fill(circle.fillColor);
                canvas.drawCircle(c.x, c.y, r, paint);
                stroke(circle.lineColor, circle.lineWidth);
                canvas.drawCircle(c.x, c.y, r, paint);
            } else if (o instanceof MapMarker && ((MapMarker) o).getCoordinate() != null) {
                PointF m = map.projectToPixel(((MapMarker) o).getCoordinate()).getResult();
                // Each marker is a fixed red dot of 6 dp centred on its coordinate; its icon and
                // anchor point, which the SDK draws it by, are not used.
                fill(0xFFD32F2F);
                canvas.drawCircle(m.x, m.y, 6 * density, paint);
            }
        }
    }

    private Path path(List<GeoCoordinate> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.projectToPixel(points.get(i)).getResult();
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void stroke(int color, int width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private void fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }
}
