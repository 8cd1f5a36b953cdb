package app.alert.history;

import android.widget.Toast;

import b.a.b.l;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;

/**
 * Dismisses the progress indicator on every result, then hands data to the fragment or shows the
 * error message.
 */
public class ManualTripObserver implements l {
    public final ParentFragment fragment;

    public ManualTripObserver(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o)  {
        Resource<ManualTripDetails> manualResource;

        manualResource = (Resource<ManualTripDetails>) o;
        fragment.invokeDismissProgress();
        if (manualResource != null) {
            if (manualResource.data != null) {
                fragment.handleManualTripStatus(manualResource.data);
            } else {
                // The toast is shown only while the activity is alive. A null result shows
                // nothing.
                if (fragment.mAppContext != null && !fragment.mAppContext.isFinishing())
                    Toast.makeText(fragment.mAppContext, manualResource.message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
