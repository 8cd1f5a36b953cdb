// Stand-in for the HERE maps SDK's MapGesture: the listeners a MapView reports its touches to.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.ViewObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapGesture {
    final List<OnGestureListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnGestureListener(OnGestureListener listener, int priority, boolean deliverSystemEvents) {
        // Priority and deliverSystemEvents are ignored, and listeners are called in the order they
        // were added, unlike the SDK, which orders its listeners by priority.
        listeners.add(listener);
    }

    public interface OnGestureListener {
        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);

        boolean onTapEvent(PointF p);

        boolean onDoubleTapEvent(PointF p);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scaleFactor, PointF p);

        void onRotateLocked();

        boolean onRotateEvent(float rotateAngle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF p);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF p);

        class OnGestureListenerAdapter implements OnGestureListener {
            public void onPanStart() {
            }

            public void onPanEnd() {
            }

            public void onMultiFingerManipulationStart() {
            }

            public void onMultiFingerManipulationEnd() {
            }

            public boolean onMapObjectsSelected(List<ViewObject> objects) {
                return false;
            }

            public boolean onTapEvent(PointF p) {
                return false;
            }

            public boolean onDoubleTapEvent(PointF p) {
                return false;
            }

            public void onPinchLocked() {
            }

            public boolean onPinchZoomEvent(float scaleFactor, PointF p) {
                return false;
            }

            public void onRotateLocked() {
            }

            public boolean onRotateEvent(float rotateAngle) {
                return false;
            }

            public boolean onTiltEvent(float angle) {
                return false;
            }

            public boolean onLongPressEvent(PointF p) {
                return false;
            }

            public void onLongPressRelease() {
            }

            public boolean onTwoFingerTapEvent(PointF p) {
                return false;
            }
        }
    }
}
