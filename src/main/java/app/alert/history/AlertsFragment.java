/*
 * Hosts the alerts screen and, while its view is being created, puts a CurrentAlertsFragment into
 * the alerts container through its own FragmentManager. While the fragment is started, it
 * registers an AlertsBackStackListener with that manager. The listener reports the fragment in the
 * container to checkTopFragment. onStart and onStop add and remove the listener as a pair. When it
 * is created, the fragment also records the screen name "Alerts" with Firebase Analytics.
 */
package app.alert.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;


public class AlertsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "d.f.a.j.d.a.k";
    public BaseActivity listener;
    private FragmentManager.OnBackStackChangedListener backStackListener;


    /**
     * Called by the back-stack listener with the fragment now in R.id.fragment_container_alerts,
     * which may be null.
     */
    public final void checkTopFragment(Fragment topFragment) {
        boolean isCurrentAlert = topFragment instanceof CurrentAlertsFragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so listener already holds the activity when onCreate
        // passes it to setCurrentScreen.
        listener = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(listener, "Alerts", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert, container, false);
        // Runs before the inflated view is returned; the transaction is only queued and is carried
        // out later by the manager.
        showAlertsFragment();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager can be null while the fragment is not attached; no listener is registered in
        // that case.
        if (getFragmentManager() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            backStackListener = new AlertsBackStackListener(AlertsFragment.this);
            fragmentManager.addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the exact instance added in onStart. Clearing the field afterwards means a later
        // onStart creates a fresh listener, so one is never registered twice.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    public void showAlertsFragment() {
        // A new instance on each call; replace removes whatever fragment the container held
        // before.
        CurrentAlertsFragment alertsFragment = new CurrentAlertsFragment();

        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // open the current alerts list in the container
            transaction.replace(R.id.fragment_container_alerts, alertsFragment, null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Allowing state loss keeps the commit from throwing if the activity has already saved
            // its state; the swap may then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }

    }
}
