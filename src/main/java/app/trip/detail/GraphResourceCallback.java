/*
 * Forwards each non-null value from the observed data to the driving behaviour fragment's graph
 * handler as a Resource, and drops null values without a call.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class GraphResourceCallback implements Observer
{
    public final DrivingBehaviourFragment fragment;

    public GraphResourceCallback(DrivingBehaviourFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result)
    {
        if(result != null)
        {
            fragment.onGraphResponse((Resource) result);
        }
    }
}
