package app.alert.history;

/**
 * Holds the alerts fragment, and is registered from AlertsFragment.onStart.
 */
public class AlertsBackStackListener implements b.b.g.a.q.c_2 {

    public final AlertsFragment fragment;

    public AlertsBackStackListener(AlertsFragment alertsFragment) {
        fragment = alertsFragment;
    }
}
