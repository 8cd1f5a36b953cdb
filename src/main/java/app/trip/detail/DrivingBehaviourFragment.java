/*
 * Shows a driving-behaviour report for a date range. On view creation it sets up three custom tabs
 * over a pager, sets the range to the whole previous day, and requests trip analytics. Responses
 * reach onTripResponse and onGraphResponse, which post the data to a main-looper handler; the
 * handler later binds the summary figures, score donut and behaviour list, or builds the charts.
 * The floating button opens a date-range dialog whose listener replaces the two calendars and
 * fetches again. One reused progress dialog covers each fetch and is dismissed when a response
 * arrives or the view is destroyed.
 */
package app.trip.detail;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.MovableFloatingActionButton;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetGraphAnalyticsRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetTripAnalyticsRequest;
import com.dalrafen.suzukiconnect.parser.network_beans.GraphAnalyticsResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import common.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Driving behaviour screen containing log of Acceleration, Overspeeding, Idling, Fatigue Driving behaviour.
 */
public class DrivingBehaviourFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Canonical class name, used as the tag for debug logs.
     */
    private final String TAG = DrivingBehaviourFragment.class.getCanonicalName();

    /**
     * Expandable list of behaviour groups; it gets a new BehaviourListAdapter on each bind that
     * carries analytics types.
     */
    private ExpandableListView behaviourList;
    /**
     * Not assigned in this class except through setRequestHolder, and read through
     * getRequestHolder.
     */
    private TripSummaryPagerAdapter requestHolder;
    /**
     * Container for the behaviour list, shown only when the bound adapter has at least one group.
     */
    private RelativeLayout slider;

    /**
     * Start and end of the report range. Every trip and graph fetch formats these to minutes, and
     * the date dialog opens with them.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private TabLayout.Tab fuelTabItem;

    private ViewPager viewPager;
    TabLayout tabLayout;

    private TextView fuelTabText;
    private TextView distanceTabText;
    private TextView scoreTabText;
    private TextView totalTripsText;

    private ImageView fuelIcon;
    private ImageView distanceIcon;
    private ImageView scoreIcon;

    private TextView distanceText;
    private TextView durationText;
    private TextView maxSpeedText;
    private TextView averageSpeedText;
    private TextView mileageText;
    private TextView reportRangeText;
    private TextView xAxisText;

    private SlidingUpPanelLayout slidingPanel;

    /**
     * Host activity, set in onAttach and onActivityCreated, and in onCreateView if still null.
     * Used for resources, toasts, dialogs and inflation.
     */
    private BaseActivity host7;

    /**
     * Single non-cancelable dialog, created on the first showProgress call and reused for later
     * fetches.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by fetchTripAnalytics. It chooses the last graph-request argument: 0 when true, 1 when
     * false.
     */
    private boolean isTripMode;
    /**
     * True while the date dialog is meant to be open, so a button click does not stack a second
     * dialog.
     */
    private boolean dateDialogOpen = false;

    /**
     * Read by collapseAllGroups and through the static accessors; this class never assigns them
     * directly.
     */
    private TripAnalyticsResponse tripAnalytics;
    private GraphAnalyticsResponse graphAnalytics;

    /**
     * Main-looper handler created in onCreateView. The response methods post to it, so they depend
     * on the view having been created.
     */
    private Handler handler;

    /**
     * The donut shows a positive score; the icon takes its place for the no-score and calculating
     * codes.
     */
    private DonutProgress donutProgress;
    private ImageView noScoreIcon;

    public DrivingBehaviourFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driving_behaviour, container, false);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        // Results are posted to this main-looper handler, so binding runs on the main thread as a
        // queued message after the observer returns. Codes: 2 binds trip data and fetches the
        // graphs, 3 builds the chart pager, 4 resets it.
        handler = new GraphResponseHandler(this, Looper.getMainLooper());

        // onAttach normally sets host7 first; this covers a null value before it is used below for
        // resources and inflation.
        if (host7 == null) {
            host7 = (BaseActivity) getActivity();
        }

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a page.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Three tabs in a fixed order: 0 fuel efficiency, 1 driving score, 2 distance. The
        // selection listener and toggleTabText depend on these positions.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setElevation(0);

        // The tab strip is the tab layout's first child. A 1x1 grey drawable shown as a middle
        // divider draws a thin line between tabs, inset by 10 px at each end.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(host7.getResources().getColor(R.color.mconnect_separator_grey_color));
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);

        fuelTabItem = tabLayout.getTabAt(0);
        TabLayout.Tab scoreTabItem = tabLayout.getTabAt(1);
        TabLayout.Tab distanceTabItem = tabLayout.getTabAt(2);

        // Each tab uses a custom view with an icon and a label. The fuel tab starts with white
        // text and its selected icon because it is the tab selected at start.
        View tabFuelView = LayoutInflater.from(host7).inflate(R.layout.trip_report_tab, null);
        fuelIcon = tabFuelView.findViewById(R.id.tab_icon);
        fuelIcon.setImageResource(R.drawable.db_fuel_efficency_selected);
        fuelTabText = tabFuelView.findViewById(R.id.tab);
        fuelTabText.setText(R.string.fuel_efficiency);
        fuelTabText.setTextColor(Color.WHITE);
        if (fuelTabItem != null) {
            fuelTabItem.setCustomView(tabFuelView);
        }

        View tabScoreView = LayoutInflater.from(host7).inflate(R.layout.trip_report_tab, null);
        scoreIcon = tabScoreView.findViewById(R.id.tab_icon);
        scoreIcon.setImageResource(R.drawable.db_driving_score);
        scoreTabText = tabScoreView.findViewById(R.id.tab);
        CommonUtils.setStringText(host7, R.string.driving_score, scoreTabText);
        scoreTabText.setTextColor(Color.BLACK);
        if (scoreTabItem != null) {
            scoreTabItem.setCustomView(tabScoreView);
        }

        View tabDistanceView = LayoutInflater.from(host7).inflate(R.layout.trip_report_tab, null);
        distanceIcon = tabDistanceView.findViewById(R.id.tab_icon);
        distanceIcon.setImageResource(R.drawable.db_distance);
        distanceTabText = tabDistanceView.findViewById(R.id.tab);
        CommonUtils.setStringText(host7, R.string.distance, distanceTabText);
        distanceTabText.setTextColor(Color.BLACK);
        if (distanceTabItem != null) {
            distanceTabItem.setCustomView(tabDistanceView);
        }

        // Swiping the pager selects the matching tab, which in turn fires the selection listeners
        // below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the fuel tab shows the sliding panel. On the other two tabs, groups are
                // collapsed before the panel is hidden, so it reopens closed. Both branches do
                // nothing while slidingPanel is still null.
                switch (tab.getPosition()) {
                    case 0:
                        if (slidingPanel != null) {
                            slidingPanel.setVisibility(View.VISIBLE);
                            slidingPanel.setClickable(true);
                        }
                        break;

                    case 1:
                        if (slidingPanel != null) {
                            slidingPanel.setClickable(false);
                            collapseAllGroups();
                            slidingPanel.setVisibility(View.GONE);
                        }
                        break;

                    case 2:
                        if (slidingPanel != null) {
                            slidingPanel.setClickable(false);
                            collapseAllGroups();
                            slidingPanel.setVisibility(View.GONE);
                        }
                }

                // Runs for every position after the panel update, to recolour the tab labels and
                // icons.
                toggleTabText(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A second selection listener; TabLayout notifies both on each selection.
        tabLayout.addOnTabSelectedListener(new DrivingTabSelectedListener(this));

        slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.drivingBehaviourSlidingPanel);
        // Fades the range and axis labels as the panel slides; see panelListener.
        slidingPanel.addPanelSlideListener(panelListener);
        // Tapping the faded area outside the panel collapses it.
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingPanel != null) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        totalTripsText = view.findViewById(R.id.total_trips_TV);
        distanceText = (TextView) view.findViewById(R.id.distance_TV);
        durationText = (TextView) view.findViewById(R.id.duration_TV);
        maxSpeedText = (TextView) view.findViewById(R.id.max_speed_tv);
        averageSpeedText = (TextView) view.findViewById(R.id.average_speed_tv);
        mileageText = (TextView) view.findViewById(R.id.mileage_tv);

        reportRangeText = (TextView) view.findViewById(R.id.tv_reports_from_to);
        xAxisText = (TextView) view.findViewById(R.id.tv_x_axis);

        donutProgress = view.findViewById(R.id.donut_progress);
        noScoreIcon = view.findViewById(R.id.donut_no_score);
        MovableFloatingActionButton fab = view.findViewById(R.id.fab);

        behaviourList = view.findViewById(R.id.behaviour_list_group);
        slider = view.findViewById(R.id.slider);

        // The default range is the whole of yesterday. The start is now minus one day with the
        // time set to 00:00:00. The end uses the same day with hour 24 and minute -1; the lenient
        // Calendar rolls hour 24 to the next midnight and minute -1 back one minute, giving
        // 23:59:00 of yesterday. Milliseconds keep their value from getInstance.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        DebugLog.logDebug(TAG, "startCalendar " + startCalendar.getTime());

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 24);
        endCalendar.set(Calendar.MINUTE, -1);
        endCalendar.set(Calendar.SECOND, 0);
        DebugLog.logDebug(TAG, "endCalendar " + endCalendar.getTime());

        // The locals shadow the fields, so they are stored here before the first fetch reads the
        // fields.
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;

        // The first fetch passes isTrip true, which also sets isTripMode, so a later graph fetch
        // sends mode 0.
        fetchTripAnalytics("", true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        host7.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Clicks on the floating button are handled in onClick below.
        fab.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is not cancelable, so it goes with the view rather than outlive it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host7 = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host7 is set here, before onCreate runs, so onCreate can use it for analytics and for
        // hiding the keyboard.
        host7 = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(TAG, "onCreate");
        setHasOptionsMenu(true);
        // Must be set before any fetch, because fetches go through application.getAppSession().
        application = MConnectApplication.instance;

        // Firebase Analytics Meta Data
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // Logs this screen under the name Driving Behaviour for the host activity.
        firebaseAnalytics.setCurrentScreen(host7, "Driving Behaviour", null);
        host7.hideSoftKeyboard();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the alert item and hides the information, consolidate-trip and GSM-signal items on
        // this screen.
        CommonUtils.setMenuItemsVisible(menu, R.id.action_alert, true, R.id.action_information, false);
        CommonUtils.setMenuItemsVisible(menu, R.id.action_consolidate_trip, false, R.id.action_gsm_signal, false);
    }

    /**
     * Calls API to fetch Trip Graph details
     */
    public void fetchGraphAnalytics(String vin) {
        // Blocks the screen with the graph-fetching message until the response path dismisses it.
        showProgress(host7.getResources().getString(R.string.driving_behavior_fetching_graph_details));

        // Both bounds are formatted from the current calendars, so a new range must be stored
        // before this is called.
        String startDate = AppUtils.formatDateMinutes(startCalendar.getTimeInMillis());
        String endDate = AppUtils.formatDateMinutes(endCalendar.getTimeInMillis());

        GetGraphAnalyticsRequest getGraphAnalyticsRequest;
        // The last argument follows isTripMode, which fetchTripAnalytics sets: 0 in trip mode, 1
        // otherwise.
        if (isTripMode) {
            getGraphAnalyticsRequest = new GetGraphAnalyticsRequest(vin, AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), startDate, endDate, 0);
        } else {
            getGraphAnalyticsRequest = new GetGraphAnalyticsRequest(vin, AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), startDate, endDate, 1);
        }

        // The fragment is the lifecycle owner; GraphResourceCallback, built with this fragment,
        // receives the result for this request.
        application.getAppSession().getGraphAnalytics(getGraphAnalyticsRequest).observe(this, new GraphResourceCallback(this));
    }

    /**
     * Calls API to fetch Trip Details
     */
    public void fetchTripAnalytics(String vin, boolean isTrip) {
        // Recorded before the request so that a later fetchGraphAnalytics picks the matching mode.
        isTripMode = isTrip;
        showProgress("Fetching Trip Detail...");

        String startDate = AppUtils.formatDateMinutes(startCalendar.getTimeInMillis());
        String endDate = AppUtils.formatDateMinutes(endCalendar.getTimeInMillis());

        GetTripAnalyticsRequest tripAnalyticsRequest;

        // The end date is passed before the start date. The mode is fixed at 1 here, unlike graph
        // requests, whose mode follows isTripMode.
        tripAnalyticsRequest = new GetTripAnalyticsRequest(vin, AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), endDate, startDate, 1);

        // The result goes to TripResourceCallback, observed with this fragment as lifecycle owner.
        application.getAppSession().getTripAnalytics(tripAnalyticsRequest).observe(this, new TripResourceCallback(this));

    }

    /**
     * Processes Trip API response
     */
    void onTripResponse(Resource<TripAnalyticsResponse> tripAnalyticsResponseResource) {
        // Only data with response code 200 is posted, as message 2; any other code does nothing
        // here except close the dialog. When data is null, the Resource message is shown as a
        // toast, but only while the host is not finishing.
        if (tripAnalyticsResponseResource.data != null) {
            TripAnalyticsResponse tripLog = tripAnalyticsResponseResource.data;
            if (tripLog.getResponseCode() == 200) {
                // Binding is deferred to the handler as a queued message instead of running inline
                // here.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = tripAnalyticsResponseResource.data;
                handler.sendMessage(msg);
            }
        } else if (host7 != null && !host7.isFinishing()) {
            Toast.makeText(host7, tripAnalyticsResponseResource.message, Toast.LENGTH_SHORT).show();
        }

        // Dismissed on every path, whether or not data was posted.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Processes Graph API response
     */
    void onGraphResponse(Resource<GraphAnalyticsResponse> graphLog) {
        // Code 200 posts message 3 with the data. Any other code posts message 4 with no data,
        // then writes the range label and shows a no-trip toast.
        if (graphLog.data != null) {
            if (graphLog.data.getResponseCode() == 200) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = graphLog.data;
                handler.sendMessage(msg);
            } else {
                //No graph data available to show
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);

                // The label shows both formatted bounds, so the user can see which range returned
                // nothing.
                reportRangeText.setText(String.format(host7.getResources().getString(R.string.driving_behavior_report_for_text),
                        AppUtils.formatDateTimeShort(startCalendar.getTimeInMillis()), AppUtils.formatDateTimeShort(endCalendar.getTimeInMillis())));

                CommonUtils.showToast(host7, R.string.no_trip_available_use_filter, host7, Toast.LENGTH_SHORT);
            }
        } else if (host7 != null && !host7.isFinishing()) {
            Toast.makeText(host7, graphLog.message, Toast.LENGTH_SHORT).show();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // A click while the flag is set only clears it; the next click after that opens a
                // new dialog.
                if (!dateDialogOpen) {
                    dateDialogOpen = true;

                    FragmentManager fm1 = getChildFragmentManager();
                    // The dialog starts from the current range. The child fragment manager ties it
                    // to this fragment.
                    DateRangeDialog newFragment = DateRangeDialog.newInstance(host7.getResources().getString(R.string.date_time_selection_dialog_title), startCalendar, endCalendar);
                    // Confirm and cancel results go to DateFilterListener, which is built with
                    // this fragment.
                    newFragment.listener = new app.trip.detail.DateFilterListener(this);
                    newFragment.show(fm1, "fragment_date_time_selection");
                } else {
                    dateDialogOpen = false;
                }
                break;

            default:
                break;
        }
    }

    private static class DateFilterListener {
        WeakReference<DrivingBehaviourFragment> activityReference;

        private DateFilterListener(DrivingBehaviourFragment fragment) {
            activityReference = new WeakReference<>(fragment);
        }

        public void onComfirmDateTimeRange(Calendar startCal, Calendar endCal, DateRangeDialog dialog) {
            DrivingBehaviourFragment activity = activityReference.get();
            dialog.dismiss();

            activity.dateDialogOpen = false;

            // The chosen range is stored here and shown in the label; this and later fetches use
            // these calendars.
            activity.startCalendar = startCal;
            activity.endCalendar = endCal;

            if (activity.viewPager != null) {
                if (activity.viewPager.getCurrentItem() == 0) {
                    activity.fetchTripAnalytics("", true);

                } else {
                    activity.fetchGraphAnalytics("");
                }
            }

            activity.reportRangeText.setText(String.format(activity.host7.getResources().getString(R.string.driving_behavior_report_for_text),
                    AppUtils.formatDateTimeShort(startCal.getTimeInMillis()), AppUtils.formatDateTimeShort(endCal.getTimeInMillis())));
        }

        public void onCancelDateTimeSelection(DateRangeDialog dialog) {
            dialog.dismiss();
            DrivingBehaviourFragment activity = activityReference.get();
            activity.dateDialogOpen = false;
        }
    }

    /**
     * Shows progress dialog
     */
    private void showProgress(String message) {
        // Does nothing when the host is null or finishing, since the dialog needs a live activity.
        if (host7 != null && !host7.isFinishing()) {
            // Created once and kept; later calls only change the message and show it again. It is
            // non-cancelable, so back does not hide it during a fetch.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(host7);
                progressDialog.setCancelable(false);
            }
            // A null message falls back to the please-wait string.
            if (message == null) {
                progressDialog.setMessage(host7.getResources().getString(R.string.please_wait_msg));
            } else {
                progressDialog.setMessage(message);
            }

            progressDialog.show();
        }
    }

    /**
     * Updates screen UI once response is received from Trip Analytics API
     */
    void bindTripAnalytics(TripAnalyticsResponse bean) {
        // Each figure goes through roundToScale with scale 1 and is then formatted into its unit
        // string: km for distance, km/h for speeds, km/l for mileage.
        final String distance = String.format(host7.getResources().getString(R.string.km_with_value),
                String.valueOf(AppUtils.roundToScale(bean.getAnalyticsData().getTot_dist(), 1)));
        // The trip count is cast to int, so 7.0 is shown as 7.
        final String totalTrips = Integer.toString((int) bean.getAnalyticsData().getTrip_cnt());

        // Minutes wrap at 60. For example, 93,780 s is 26 h 3 min, so toHours
        // gives 26 and the hour shown is 26, while toMinutes gives 1,563 and the minute shown is 3.
        final String duration = String.format(host7.getResources().getString(R.string.HRS_with_value),
                String.format(host7.getResources().getString(R.string.vehicle_info_time_display_style),
                        (int) TimeUnit.SECONDS.toHours(Long.parseLong(Long.toString((long) bean.getAnalyticsData().getTrip_dur_sec()))),
                        (int) TimeUnit.SECONDS.toMinutes(Long.parseLong(Long.toString((long) bean.getAnalyticsData().getTrip_dur_sec()))) % 60));

        final String max_speed = String.format(host7.getResources().getString(R.string.km_hr_with_value),
                String.valueOf(AppUtils.roundToScale(bean.getAnalyticsData().getMax_spd(), 1)));
        final String avg_speed = String.format(host7.getResources().getString(R.string.km_hr_with_value),
                String.valueOf(AppUtils.roundToScale(bean.getAnalyticsData().getAvg_spd(), 1)));

        final String mileage = String.format(host7.getResources().getString(R.string.km_ltr_with_value),
                String.valueOf(AppUtils.roundToScale(bean.getAnalyticsData().getMil_pd(), 1)));

        // Score codes: a positive value shows the donut, -1 shows the no-score image and -2 the
        // calculating image. Zero or any other negative value changes neither view, so the
        // previous bind's display stays. The text is truncated to int while the progress keeps the
        // fraction; 72.6 shows "72" with progress 72.6.
        int dbeh = (int) bean.getAnalyticsData().getTrip_dbeh();
        if (dbeh > 0) {
            noScoreIcon.setVisibility(View.GONE);
            donutProgress.setVisibility(View.VISIBLE);
            donutProgress.setText(Integer.toString(dbeh));
            donutProgress.setProgress((float) bean.getAnalyticsData().getTrip_dbeh());

        } else if (dbeh == -1) {
            noScoreIcon.setBackgroundResource(R.drawable.no_score);
            noScoreIcon.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.GONE);

        } else if (dbeh == -2) {
            noScoreIcon.setBackgroundResource(R.drawable.score_calculating);
            noScoreIcon.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.GONE);
        }

        this.distanceText.setText(distance);
        this.totalTripsText.setText(totalTrips);
        this.durationText.setText(duration);
        this.maxSpeedText.setText(max_speed);
        this.averageSpeedText.setText(avg_speed);
        this.mileageText.setText(mileage);

        // The list gets a new adapter only when types are present. With null types, the previous
        // adapter and slider state remain.
        if (bean.getAnalyticsData() != null && bean.getAnalyticsData().getAnalyticsType() != null) {
            BehaviourListAdapter adapter = new BehaviourListAdapter(host7, bean.getAnalyticsData().getAnalyticsType());
            behaviourList.setAdapter(adapter);
            // The slider is shown when there is at least one group and hidden for an empty array.
            if (adapter.getGroupCount() > 0) {
                slider.setVisibility(View.VISIBLE);
            } else {
                slider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets tab icons & color text according to current selection
     */
    private void toggleTabText(int tab) {
        // The selected tab gets white text and its selected icon; the other two get black text and
        // plain icons. Positions outside 0 to 2 change nothing.
        switch (tab) {
            case 0:
                fuelTabText.setTextColor(Color.WHITE);
                distanceTabText.setTextColor(getResources().getColor(R.color.black));
                scoreTabText.setTextColor(getResources().getColor(R.color.black));
                fuelIcon.setImageResource(R.drawable.db_fuel_efficency_selected);
                distanceIcon.setImageResource(R.drawable.db_distance);
                scoreIcon.setImageResource(R.drawable.db_driving_score);
                break;

            case 1:
                fuelTabText.setTextColor(getResources().getColor(R.color.black));
                scoreTabText.setTextColor(Color.WHITE);
                distanceTabText.setTextColor(getResources().getColor(R.color.black));
                fuelIcon.setImageResource(R.drawable.db_fuel_efficency);
                distanceIcon.setImageResource(R.drawable.db_distance);
                scoreIcon.setImageResource(R.drawable.db_driving_score_selected);
                break;

            case 2:
                fuelTabText.setTextColor(getResources().getColor(R.color.black));
                scoreTabText.setTextColor(getResources().getColor(R.color.black));
                distanceTabText.setTextColor(Color.WHITE);
                fuelIcon.setImageResource(R.drawable.db_fuel_efficency);
                distanceIcon.setImageResource(R.drawable.db_distance_selected);
                scoreIcon.setImageResource(R.drawable.db_driving_score);
                break;
        }
    }

    /**
     * Callback to handle Sliding Panel slide events
     */
    private SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View view, float v) {
            // Label alpha falls as v grows; v 0.25 gives alpha 0.75, and v 1 makes the labels
            // fully transparent.
            xAxisText.setAlpha(1 - v);
            reportRangeText.setAlpha(1 - v);
        }

        @Override
        public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {
            // Acts only when the first state argument is DRAGGING. A second state of COLLAPSED
            // shows both labels again, and EXPANDED removes them from layout. Any other pair
            // leaves visibility as it is.
            if (panelState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
                if (panelState1.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    xAxisText.setVisibility(View.VISIBLE);
                    reportRangeText.setVisibility(View.VISIBLE);
                } else if (panelState1.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    xAxisText.setVisibility(View.GONE);
                    reportRangeText.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Collapses all Driving Behaviour groups
     */
    void collapseAllGroups() {
        // Loops over the type array of the stored tripAnalytics, not the adapter. Nothing happens
        // while that field or its array is null.
        if (tripAnalytics != null) {
            TripAnalyticsResponse.AnalyticsData.AnalyticsType[] array = tripAnalytics.getAnalyticsData().getAnalyticsType();
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (behaviourList.isGroupExpanded(i)) {
                        behaviourList.collapseGroup(i);
                    }
                }
            }
        }
    }

    /**
     * Static accessors give other classes in this package read or write access to private fields.
     * resetDateDialogOpen clears the flag so the next button click opens the dialog again.
     */
    public static BaseActivity getHost(DrivingBehaviourFragment f) { return f.host7; }
    public static GraphAnalyticsResponse getGraphAnalytics(DrivingBehaviourFragment f) { return f.graphAnalytics; }
    public static void setGraphAnalytics(DrivingBehaviourFragment f, GraphAnalyticsResponse v) { f.graphAnalytics = v; }
    public static TripAnalyticsResponse getTripAnalytics(DrivingBehaviourFragment f) { return f.tripAnalytics; }
    public static void setTripAnalytics(DrivingBehaviourFragment f, TripAnalyticsResponse v) { f.tripAnalytics = v; }
    public static Calendar getStartCalendar(DrivingBehaviourFragment f) { return f.startCalendar; }
    public static void setStartCalendar(DrivingBehaviourFragment f, Calendar v) { f.startCalendar = v; }
    public static Calendar getEndCalendar(DrivingBehaviourFragment f) { return f.endCalendar; }
    public static void setEndCalendar(DrivingBehaviourFragment f, Calendar v) { f.endCalendar = v; }
    public static TripSummaryPagerAdapter getRequestHolder(DrivingBehaviourFragment f) { return f.requestHolder; }
    public static void setRequestHolder(DrivingBehaviourFragment f, TripSummaryPagerAdapter v) { f.requestHolder = v; }
    public static ViewPager getViewPager(DrivingBehaviourFragment f) { return f.viewPager; }
    public static TabLayout.Tab getFuelTabItem(DrivingBehaviourFragment f) { return f.fuelTabItem; }
    public static TextView getFuelTabText(DrivingBehaviourFragment f) { return f.fuelTabText; }
    public static TextView getScoreTabText(DrivingBehaviourFragment f) { return f.scoreTabText; }
    public static TextView getDistanceTabText(DrivingBehaviourFragment f) { return f.distanceTabText; }
    public static ImageView getFuelIcon(DrivingBehaviourFragment f) { return f.fuelIcon; }
    public static ImageView getScoreIcon(DrivingBehaviourFragment f) { return f.scoreIcon; }
    public static ImageView getDistanceIcon(DrivingBehaviourFragment f) { return f.distanceIcon; }
    public static TextView getReportRangeText(DrivingBehaviourFragment f) { return f.reportRangeText; }
    public static TextView getXAxisText(DrivingBehaviourFragment f) { return f.xAxisText; }
    public static SlidingUpPanelLayout getSlidingPanel(DrivingBehaviourFragment f) { return f.slidingPanel; }
    public static void resetDateDialogOpen(DrivingBehaviourFragment f) { f.dateDialogOpen = false; }
}
