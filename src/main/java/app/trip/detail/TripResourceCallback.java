package app.trip.detail;

import b.a.b.l;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * Passes only non-null results to the driving-behaviour fragment, cast to Resource.
 */
public class TripResourceCallback implements l
{
    public final DrivingBehaviourFragment fragment;

    public TripResourceCallback(DrivingBehaviourFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result)
    {
        // Null results are dropped, so the fragment only ever receives a non-null Resource.
        if(result != null)
        {
            DrivingBehaviourFragment.deliverTripResource(fragment, (Resource) result);
        }
    }
}
