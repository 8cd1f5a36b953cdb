/*
 * Passes each non-null value from the observed trip data to the driving behaviour fragment's trip
 * handler as a Resource, and makes no call for null values.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripResourceCallback implements Observer
{
    public final DrivingBehaviourFragment fragment;

    public TripResourceCallback(DrivingBehaviourFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result)
    {
        if(result != null)
        {
            fragment.onTripResponse((Resource) result);
        }
    }
}
