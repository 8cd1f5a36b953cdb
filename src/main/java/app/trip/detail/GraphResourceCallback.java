package app.trip.detail;

import b.a.b.l;

import com.dalrafen.suzukiconnect.model.Resource;

public class GraphResourceCallback implements l
{
    public final DrivingBehaviourFragment fragment;

    public GraphResourceCallback(DrivingBehaviourFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result)
    {
        // A null result is ignored; anything else is cast to Resource and handed to the fragment.
        if(result != null)
        {
            DrivingBehaviourFragment.deliverGraphResource(fragment, (Resource) result);
        }
    }
}
