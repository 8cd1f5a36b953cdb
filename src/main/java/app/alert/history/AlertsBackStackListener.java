package app.alert.history;

import android.support.v4.app.FragmentManager;

import com.dalrafen.suzukiconnect.R;

/**
 * Holds the alerts fragment, and is registered from AlertsFragment.onStart.
 */
public class AlertsBackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final AlertsFragment fragment;

    public AlertsBackStackListener(AlertsFragment alertsFragment) {
        fragment = alertsFragment;
    }

    @Override
    public void onBackStackChanged() {
        // Registered listeners stay after the fragment leaves its manager, so that case is skipped.
        if (fragment.getFragmentManager() != null) {
            fragment.checkTopFragment(fragment.getFragmentManager().findFragmentById(R.id.fragment_container_alerts));
        }
    }
}
