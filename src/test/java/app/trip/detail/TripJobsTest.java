/*
 * Robolectric tests for the trip screens. Each test starts MainActivity through open(navItem),
 * which stores it in the static main that later steps read, and then reads the fragments' fields
 * directly. Date filters open from each screen's FAB and are found under the tag
 * "fragment_date_time_selection". pick drives their date and time pickers relative to today. tick,
 * step, scores, labels and ids turn the filter grid, playback and chart or list data into plain
 * values to compare with the server's fixed trips (T1011 to T1014) and reports.
 */
package app.trip.detail;

import static host.TestHost.idle;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import host.TestHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The trip jobs, from the app's start (drawer items, rows, buttons) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    @Test
    public void tripSummaryShowsTheRecentTripsAndTheReportsOfTheChosenDates() {
        // open returns main.currentFragment, which here is the trip summary.
        TripSummaryFragment summary = (TripSummaryFragment) open(R.id.nav_trip_summary);
        TripMapFragment trips = child(summary, TripMapFragment.class);
        // The trip list loads asynchronously, so tripAdapter stays null until the server has
        // answered.
        assertTrue(waitFor(() -> trips.tripAdapter != null));
        // The list runs newest first.
        assertEquals(List.of("T1014", "T1013", "T1012", "T1011"), ids(trips.tripAdapter.trips));

        ((TabLayout) summary.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // child waits until the reports page, shown by the second tab, exists with a view.
        TripReportFragment reports = child(summary, TripReportFragment.class);
        assertTrue(waitFor(() -> TripReportFragment.getTripAdapter(reports) != null));
        assertEquals(List.of("Office week", "Market runs"), labels(reports));

        // A reversed range: the code's message, and the list stays.
        DateTimeSelectionDialog dialog = openReportFilter(reports);
        // Ticking the date box turns on date mode. The start (yesterday) is then set later than
        // the end (three days ago).
        dialog.dateCheckBox.performClick();
        pick(dialog.startDateView, -1, 0, 0);
        pick(dialog.endDateView, -3, 0, 0);
        click(dialog.getView(), R.id.dialog_ok_btn);
        // The reversed range is refused with a toast before any request goes out.
        assertEquals(reports.getString(R.string.error_select_valid_date_range_reports), ShadowToast.getTextOfLatestToast());

        dialog = openReportFilter(reports);
        dialog.dateCheckBox.performClick();
        pick(dialog.startDateView, -3, 0, 0);
        // From three days ago at 00:00 to yesterday at 23:59, only "Office week" falls inside.
        pick(dialog.endDateView, -1, 23, 59);
        click(dialog.getView(), R.id.dialog_ok_btn);
        assertTrue(waitFor(() -> labels(reports).equals(List.of("Office week"))));
    }

    @Test
    public void aTripRowOpensItsDetailWithTheServersRouteAndBehaviour() {
        TripMapFragment trips = child(open(R.id.nav_trip_summary), TripMapFragment.class);
        // A non-null polyline means the newest trip's route has been drawn.
        assertTrue(waitFor(() -> trips.tripPolyline != null));
        trips.tripListView.performItemClick(null, 1, 0); // the child row of the newest trip, expanded at once
        // The wait covers both the switch to the detail screen and the detail's own route being
        // drawn.
        assertTrue(waitFor(() -> main.currentFragment instanceof TripDetailFragment
                && ((TripDetailFragment) main.currentFragment).tripPolyline != null));
        TripDetailFragment detail = (TripDetailFragment) main.currentFragment;
        // The detail route holds 8 points and 2 markers, and the behaviour list has 4 groups.
        assertEquals(8, detail.tripPolyline.getGeoPolyline().getAllPoints().size());
        assertEquals(2, detail.markerObjects.size());
        BehaviourListAdapter behaviour = (BehaviourListAdapter) detail.behaviourList.getExpandableListAdapter();
        assertEquals(4, behaviour.getGroupCount());

        // With the summary hidden, the FAB's filter: over speeding ticked and OK'd draws its event.
        detail.getView().findViewById(R.id.zoom_button).performClick();
        // click idles after the tap, so the filter popup exists when the next line reads its
        // adapter.
        click(detail.getView(), R.id.fab);
        tick(detail.filterAdapter, "OS");
        click(detail.filterPopup.getContentView(), R.id.okFilterBtn);
        // Only one marker is drawn, for the single over-speeding event, together with one route
        // polyline.
        assertTrue(waitFor(() -> detail.markers != null && detail.markers.size() == 1));
        assertEquals(1, detail.routePolylines.size());
        assertEquals(detail.coordinates.get(3), ((MapMarker) detail.markers.get(0)).getCoordinate()); // where it ended

        // Sudden acceleration ticked as well, then cancelled: the selection and the map go back to over speeding alone.
        click(detail.getView(), R.id.fab);
        // A second code is ticked, then Cancel undoes everything ticked since the popup opened.
        tick(detail.filterAdapter, "SA");
        click(detail.filterPopup.getContentView(), R.id.cancelFilterBtn);
        assertTrue(waitFor(() -> detail.markers != null && detail.markers.size() == 1));
        // The saved selection is back to over speeding alone.
        assertEquals(List.of("OS"), detail.collectSelectedIds(detail.subTypes));
    }

    @Test
    public void aReportRowOpensTheReportDetail() {
        TripSummaryFragment summary = (TripSummaryFragment) open(R.id.nav_trip_summary);
        ((TabLayout) summary.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        TripReportFragment reports = child(summary, TripReportFragment.class);
        // The report list must be loaded before its filter is opened.
        assertTrue(waitFor(() -> TripReportFragment.getTripAdapter(reports) != null));

        // Label mode with no label typed: the code's message; then a label picks the report.
        DateTimeSelectionDialog dialog = openReportFilter(reports);
        // Label mode with an empty label is refused with a toast.
        dialog.labelCheckBox.performClick();
        click(dialog.getView(), R.id.dialog_ok_btn);
        assertEquals(reports.getString(R.string.enter_trip_label_reports), ShadowToast.getTextOfLatestToast());
        dialog = openReportFilter(reports);
        dialog.labelCheckBox.performClick();
        ((EditText) dialog.getView().findViewById(R.id.et_label)).setText("market");
        click(dialog.getView(), R.id.dialog_ok_btn);
        // The lower-case "market" matches "Market runs", so the label match ignores case.
        assertTrue(waitFor(() -> labels(reports).equals(List.of("Market runs"))));

        // Position 1 is the first report's row below the list's first position.
        TripReportFragment.getTripListView(reports).performItemClick(null, 1, 0);
        // The report detail counts as ready once two polylines are drawn.
        assertTrue(waitFor(() -> main.currentFragment instanceof TripReportDetailFragment
                && ((TripReportDetailFragment) main.currentFragment).polylines.size() == 2));
        TripReportDetailFragment detail = (TripReportDetailFragment) main.currentFragment;
        // The delta of 0 makes this an exact comparison of the numeric trip count.
        assertEquals(2, detail.analyticsResponse.getAnalyticsData().getTrip_cnt(), 0);
        assertEquals(4, detail.behaviourList.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void consolidationSendsTheCheckedTripsAndShowsTheResult() {
        TripSummaryFragment summary = (TripSummaryFragment) open(R.id.nav_trip_summary);
        // The consolidate item can only be found once MainActivity has built its options menu, so
        // the test waits for menu and visibility.
        assertTrue(waitFor(() -> main.menu != null && main.menu.findItem(R.id.action_consolidate_trip).isVisible()));
        // The item uses an action view, so its click goes through that view.
        main.menu.findItem(R.id.action_consolidate_trip).getActionView().performClick();
        assertTrue(waitFor(() -> main.currentFragment instanceof ConsolidateTripFragment
                && ((ConsolidateTripFragment) main.currentFragment).tripAdapter != null));
        ConsolidateTripFragment consolidate = (ConsolidateTripFragment) main.currentFragment;
        // The consolidation list shows the same four trips, newest first.
        assertEquals(List.of("T1014", "T1013", "T1012", "T1011"), ids(consolidate.tripAdapter.trips));

        // Every trip but the newest unticked: the code asks for two at least.
        for (int i = 1; i < 4; i++) {
            // Unticking groups 1 to 3 leaves only group 0, the newest trip, so every trip starts
            // out ticked.
            tripCheckBox(consolidate, i).performClick();
        }
        click(consolidate.getView(), R.id.consolidate_trip_text);
        assertEquals(consolidate.getString(R.string.consolidate_trip_atleast_two_message), ShadowToast.getTextOfLatestToast());

        // Re-ticking group 1 leaves the two newest trips, T1014 and T1013, which are consecutive.
        tripCheckBox(consolidate, 1).performClick();
        click(consolidate.getView(), R.id.consolidate_trip_text);
        // The naming dialog is found by its simple-name tag in the activity's fragment manager.
        app.sharelocation.dialog.ConsolidateTripDialogFragment name = (app.sharelocation.dialog.ConsolidateTripDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("ConsolidateTripDialogFragment");
        // The trip type is set first, so the only thing missing on the first OK is the name.
        name.tripTypeSpinner.setSelection(1);
        click(name.getView(), R.id.okBtn); // the mistake: no name yet
        assertEquals(main.getString(R.string.manual_trip_create_no_trip_name), ShadowToast.getTextOfLatestToast());
        name.tripNameField.setText("Two days");
        click(name.getView(), R.id.okBtn);
        assertTrue(waitFor(() -> "Trips consolidated successfully".equals(ShadowToast.getTextOfLatestToast())));
        // Two more seconds let the app move to the reports page after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TripReportFragment reports = child(summary, TripReportFragment.class);
        assertEquals(1, summary.pager.getCurrentItem()); // the reports page
        assertTrue(waitFor(() -> TripReportFragment.getTripAdapter(reports) != null
                && TripReportFragment.getTripAdapter(reports).reports.size() == 3));
        MyTripReportDetails made = TripReportFragment.getTripAdapter(reports).reports.get(2);
        assertEquals("Two days", made.getTrip_label());
        // The trip ids are sent oldest first, comma-separated.
        assertEquals("T1013,T1014", made.getCon_trip_ids());
    }

    @Test
    public void drivingBehaviourChartsHoldTheServersValues() {
        DrivingBehaviourFragment behaviour = (DrivingBehaviourFragment) open(R.id.nav_driving_behavior);
        // First open: yesterday's totals, and the charts of the recent trips (one point a day, oldest first).
        assertTrue(waitFor(() -> scores(behaviour).size() == 4));
        // One point a day, oldest first: the four recent trips score 92, 84, 84 and 76.
        assertEquals(List.of(92f, 84f, 84f, 76f), scores(behaviour));
        assertEquals("1", text(behaviour.getView(), R.id.total_trips_TV));
        // The duration must read as hours and minutes, for example "1 hr 25 min".
        assertTrue(text(behaviour.getView(), R.id.duration_TV).matches("\\d+ hr \\d+ min"));
        ((TabLayout) behaviour.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab moves the behaviour pager to page 1.
        assertEquals(1, behaviour.getViewPager(behaviour).getCurrentItem());

        // A reversed range: the code's message; then the last two days.
        DateRangeDialog dialog = openDateRange(behaviour);
        // The start is today and the end two days ago, which is a reversed range.
        pick(dialog.startDateView, 0, 0, 0);
        pick(dialog.endDateView, -2, 0, 0);
        click(dialog.getView(), R.id.dialog_ok_btn);
        assertEquals(behaviour.getString(R.string.consolidate_trip_date_selection_error), ShadowToast.getTextOfLatestToast());
        dialog = openDateRange(behaviour);
        pick(dialog.startDateView, -2, 0, 0);
        // From two days ago to yesterday at 23:59 leaves two daily points, 84 and 76, and two
        // trips.
        pick(dialog.endDateView, -1, 23, 59);
        click(dialog.getView(), R.id.dialog_ok_btn);
        assertTrue(waitFor(() -> scores(behaviour).size() == 2));
        assertEquals(List.of(84f, 76f), scores(behaviour));
        assertEquals("2", text(behaviour.getView(), R.id.total_trips_TV));

        // A range without trips: the code's message, and no score.
        dialog = openDateRange(behaviour);
        pick(dialog.startDateView, -20, 0, 0);
        pick(dialog.endDateView, -15, 0, 0);
        click(dialog.getView(), R.id.dialog_ok_btn);
        // A range with no trips is answered with a toast, a visible no-score view, a trip total of
        // 0 and an empty chart.
        assertTrue(waitFor(() -> behaviour.getString(R.string.no_trip_available_use_filter).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, behaviour.getView().findViewById(R.id.donut_no_score).getVisibility());
        assertEquals("0", text(behaviour.getView(), R.id.total_trips_TV));
        assertEquals(List.of(), scores(behaviour));
    }

    @Test
    public void playbackMovesTheVehicleAlongTheRouteAndShowsTheChosenEvents() {
        TripMapFragment trips = child(open(R.id.nav_trip_summary), TripMapFragment.class);
        assertTrue(waitFor(() -> trips.tripPolyline != null && trips.analyticsResponse != null));
        List<GeoCoordinate> route = trips.routeCoordinates;
        // The playback route has 8 points.
        assertEquals(8, route.size());

        trips.getView().findViewById(R.id.zoom_button).performClick(); // list away, playback controls shown
        // Playback puts the vehicle marker on the first route point.
        click(trips.getView(), R.id.moveVehicle);
        assertTrue(waitFor(() -> trips.locationMarker != null && route.get(0).equals(trips.locationMarker.getCoordinate())));
        step();
        // Each step moves the marker one point along the route.
        assertEquals(route.get(1), trips.locationMarker.getCoordinate());

        // Stop half-way: the vehicle goes; play again starts from the first point and runs to the end.
        click(trips.getView(), R.id.stopVehicle);
        // Stop removes the marker and brings the play button back.
        assertEquals(null, trips.locationMarker);
        assertEquals(View.VISIBLE, trips.moveVehicleView.getVisibility());
        click(trips.getView(), R.id.moveVehicle);
        // Playing again restarts from point 0, not from where it stopped.
        assertTrue(waitFor(() -> trips.locationMarker != null && route.get(0).equals(trips.locationMarker.getCoordinate())));
        // With 8 points, 7 steps reach the last point, after which the marker is removed and the
        // stop button hidden.
        for (int i = 1; i < route.size(); i++) {
            step();
        }
        assertEquals(null, trips.locationMarker);
        assertEquals(View.GONE, trips.stopVehicleView.getVisibility());

        // While playing, the FAB filters the trip's driving events: over speeding drawn on the route.
        click(trips.getView(), R.id.fab);
        // While playing, the same filter grid marks over-speeding events on the route.
        tick(trips.filterAdapter, "OS");
        click(trips.filterPopup.getContentView(), R.id.okFilterBtn);
        assertTrue(waitFor(() -> trips.markers != null && trips.markers.size() == 1));
        // The count text shows the single matching event.
        assertEquals("1", trips.tripCountText.getText().toString());
    }

    @Test
    public void tripAndReportFiltersFollowTheirRules() {
        TripSummaryFragment summary = (TripSummaryFragment) open(R.id.nav_trip_summary);
        TripMapFragment trips = child(summary, TripMapFragment.class);
        assertTrue(waitFor(() -> trips.tripAdapter != null));
        DateRangeDialog range = openDateRange(trips);
        pick(range.startDateView, -60, 0, 0);
        pick(range.endDateView, -1, 0, 0);
        click(range.getView(), R.id.dialog_ok_btn);
        // A range of 60 days is refused with the one-month limit message.
        assertEquals(trips.getString(R.string.trip_data_availability_limit_1_month_txt), ShadowToast.getTextOfLatestToast());
        range = openDateRange(trips);
        pick(range.startDateView, -4, 0, 0);
        pick(range.endDateView, -3, 23, 59);
        click(range.getView(), R.id.dialog_ok_btn);
        // From four days ago to three days ago at 23:59, only T1012 remains.
        assertTrue(waitFor(() -> ids(trips.tripAdapter.trips).equals(List.of("T1012"))));
        // No trip in the range: the range line goes, the last list stays.
        range = openDateRange(trips);
        pick(range.startDateView, -20, 0, 0);
        pick(range.endDateView, -15, 0, 0);
        click(range.getView(), R.id.dialog_ok_btn);
        assertTrue(waitFor(() -> trips.tripSummaryText.getVisibility() == View.GONE));
        // An empty result hides the range line but keeps the previous list.
        assertEquals(List.of("T1012"), ids(trips.tripAdapter.trips));

        ((TabLayout) summary.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        TripReportFragment reports = child(summary, TripReportFragment.class);
        // The report list must be loaded before its filter is opened.
        assertTrue(waitFor(() -> TripReportFragment.getTripAdapter(reports) != null));
        DateTimeSelectionDialog dialog = openReportFilter(reports);
        click(dialog.getView(), R.id.dialog_ok_btn); // neither dates nor label chosen
        // OK with neither dates nor a label ticked is refused.
        assertEquals(reports.getString(R.string.enter_trip_label_or_date_range_reports), ShadowToast.getTextOfLatestToast());
        dialog = openReportFilter(reports);
        dialog.dateCheckBox.performClick();
        pick(dialog.startDateView, -50, 0, 0);
        pick(dialog.endDateView, -1, 0, 0);
        click(dialog.getView(), R.id.dialog_ok_btn);
        // A 50-day report range gets its own duration message, not the trips' one-month message.
        assertEquals(reports.getString(R.string.error_enter_valid_selection_duration), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consolidationRulesAndItsOwnRange() {
        open(R.id.nav_trip_summary);
        assertTrue(waitFor(() -> main.menu != null && main.menu.findItem(R.id.action_consolidate_trip).isVisible()));
        main.menu.findItem(R.id.action_consolidate_trip).getActionView().performClick();
        assertTrue(waitFor(() -> main.currentFragment instanceof ConsolidateTripFragment
                && ((ConsolidateTripFragment) main.currentFragment).tripAdapter != null));
        ConsolidateTripFragment consolidate = (ConsolidateTripFragment) main.currentFragment;
        // Unticking group 1 leaves groups 0, 2 and 3, which are not in a row, so consolidation is
        // refused.
        tripCheckBox(consolidate, 1).performClick(); // the newest and the two oldest: not in a row
        click(consolidate.getView(), R.id.consolidate_trip_text);
        assertEquals(consolidate.getString(R.string.consolidate_trip_select_consecutive_trips), ShadowToast.getTextOfLatestToast());

        // Re-ticking group 1 makes the selection consecutive again before naming.
        tripCheckBox(consolidate, 1).performClick();
        click(consolidate.getView(), R.id.consolidate_trip_text);
        app.sharelocation.dialog.ConsolidateTripDialogFragment name = (app.sharelocation.dialog.ConsolidateTripDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("ConsolidateTripDialogFragment");
        name.tripNameField.setText("office week"); // a report of that name exists
        name.tripTypeSpinner.setSelection(1);
        click(name.getView(), R.id.okBtn);
        // The lower-case name clashes with the existing "Office week" report, so the
        // existing-label check ignores case.
        assertTrue(waitFor(() -> consolidate.getString(R.string.consolidate_trip_label_exists).equals(ShadowToast.getTextOfLatestToast())));

        DateRangeDialog range = openDateRange(consolidate);
        pick(range.startDateView, -1, 0, 0);
        pick(range.endDateView, -3, 0, 0);
        click(range.getView(), R.id.dialog_ok_btn);
        // The consolidation screen refuses a reversed range with its own message.
        assertEquals(consolidate.getString(R.string.valid_date_range_selection_msg), ShadowToast.getTextOfLatestToast());
        range = openDateRange(consolidate);
        pick(range.startDateView, -5, 0, 0);
        pick(range.endDateView, -1, 23, 59);
        click(range.getView(), R.id.dialog_ok_btn);
        // From five days ago to yesterday at 23:59 leaves T1014, T1013 and T1012.
        assertTrue(waitFor(() -> ids(consolidate.tripAdapter.trips).equals(List.of("T1014", "T1013", "T1012"))));
    }

    // ---- helpers ----

    static MainActivity main;

    /**
     * Starts a fresh MainActivity on each call and selects the drawer item through a RoboMenuItem.
     * The wait's result is not asserted, so on a timeout the returned fragment may be null or have
     * no view.
     */
    static Fragment open(int navItem) {
        main = TestHost.startMain();
        main.onNavigationItemSelected(new RoboMenuItem(navItem));
        waitFor(() -> main.currentFragment != null && main.currentFragment.getView() != null);
        return main.currentFragment;
    }

    /**
     * On each poll it scans the parent's child fragments; the last one of the requested type that
     * has a view wins. If none appears, the result is null.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the view of that id and lets the app answer. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the tap lets dialogs and fragment changes started by the click finish
        // before the caller reads them.
        idle();
    }

    static DateTimeSelectionDialog openReportFilter(TripReportFragment reports) {
        reports.getView().findViewById(R.id.fab).performClick();
        // Unlike openDateRange, this polls for the tagged dialog before returning it.
        waitFor(() -> reports.getChildFragmentManager().findFragmentByTag("fragment_date_time_selection") != null);
        return (DateTimeSelectionDialog) reports.getChildFragmentManager().findFragmentByTag("fragment_date_time_selection");
    }

    /** Taps a date view and picks, in the date and time pickers it opens, today + days at hour:minute. */
    static void pick(View dateView, int days, int hour, int minute) {
        // Calendar.add handles month and year rollover. For example, -3 on the 2nd of a month
        // lands on the last days of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dateView.performClick();
        // Assumes the newest dialog is the date picker the tap just opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's zero-based month is passed as it is, matching what DatePickerDialog expects.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens a time picker, which becomes the newest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ticks the behaviour of that code in the filter grid as the user does. */
    static void tick(AnalyticsAdapter filter, String code) {
        // Each row is built afresh with no recycled view. Every row whose analyticsId text equals
        // the code gets a checkbox click, so a code that matches no row changes nothing.
        for (int i = 0; i < filter.getCount(); i++) {
            View row = filter.getView(i, null, null);
            if (code.equals(text(row, R.id.analyticsId))) {
                row.findViewById(R.id.checkBox_item).performClick();
            }
        }
    }

    /** One second of playback. */
    static void step() {
        // Advances the main looper's clock by a second, which moves playback on by one route
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static DateRangeDialog openDateRange(Fragment screen) {
        // click idles, so the dialog is normally present by the time it is looked up; there is no
        // extra wait here.
        click(screen.getView(), R.id.fab);
        return (DateRangeDialog) screen.getChildFragmentManager().findFragmentByTag("fragment_date_time_selection");
    }

    /** The driving scores the score chart draws. */
    static List<Float> scores(DrivingBehaviourFragment behaviour) {
        // Returns an empty list while the pager, the chart of page 1 or its data is missing, which
        // is the value the callers' size waits poll on.
        List<Float> values = new ArrayList<>();
        TripSummaryPagerAdapter charts = DrivingBehaviourFragment.getRequestHolder(behaviour);
        if (charts != null && charts.fragments[1].lineChart != null && charts.fragments[1].lineChart.getLineData() != null) {
            // Only the first data set of the chart is read.
            ILineDataSet line = charts.fragments[1].lineChart.getLineData().getDataSets().get(0);
            for (int i = 0; i < line.getEntryCount(); i++) {
                values.add(line.getEntryForIndex(i).getY());
            }
        }
        return values;
    }

    static View tripCheckBox(ConsolidateTripFragment consolidate, int group) {
        // The group view is inflated on demand, and clicking its checkbox acts as the user's tap
        // on that row.
        return consolidate.tripAdapter.getGroupView(group, false, null, consolidate.tripListView).findViewById(R.id.trip_checkbox);
    }

    static List<String> labels(TripReportFragment reports) {
        List<String> labels = new ArrayList<>();
        // Keeps the adapter's order, so callers compare against an ordered list.
        TripReportFragment.getTripAdapter(reports).reports.forEach(r -> labels.add(r.getTrip_label()));
        return labels;
    }

    static List<String> ids(List<? extends LastFiveTripDetails> trips) {
        List<String> ids = new ArrayList<>();
        // Keeps the list's order, so callers can check newest-first ordering.
        trips.forEach(t -> ids.add(t.getTripID()));
        return ids;
    }
}
