package app.alert.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;

import java.util.ArrayList;

/**
 * Places the current alerts list in its container and registers a back stack listener.
 */
public class AlertsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "d.f.a.j.d.a.k";
    public BaseActivity listener;


    public final void checkTopFragment(b.b.g.a.j topFragment) {
        boolean isCurrentAlert = topFragment instanceof CurrentAlertsFragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
        // onAttach runs before onCreate and already sets listener. onCreate reads that value for
        // the analytics screen.
        listener = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // The list fragment is added again each time a view is created.
        showAlertsFragment();
        return view;
    }

    @Override
    public void onStart() {
        mCalled = true;
        // Without a fragment manager nothing is registered.
        if (getFragmentManager() != null) {
            b.b.g.a.q fragmentManager = getFragmentManager();
            AlertsBackStackListener backStackListener = new AlertsBackStackListener(AlertsFragment.this);
            b.b.g.a.x managerImpl = (b.b.g.a.x) fragmentManager;
            // register the back stack listener, creating the list on first use
            if (managerImpl.n == null) {
                managerImpl.n = new ArrayList<>();
            }
            // Every onStart adds a new listener instance.
            managerImpl.n.add(backStackListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
    }

    @Override
    public void onClick(View v) {
    }

    public void showAlertsFragment() {
        CurrentAlertsFragment alertsFragment = new CurrentAlertsFragment();

        // Without a fragment manager no list fragment is added.
        if (getFragmentManager() != null) {
            b.b.g.a.E transaction = getFragmentManager().a();
            b.b.g.a.c_2 record = (b.b.g.a.c_2) transaction;
            // open the current alerts list in the container
            record.a(R.id.fragment_container_alerts, alertsFragment, null, 2);
            record.g = 4097;
            transaction.b();
        }

    }
}
