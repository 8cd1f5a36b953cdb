/*
 * Registry of screen identifiers. Each String constant is the canonical class name of one
 * fragment, computed once when the class loads. For example, homeFragmentName is
 * "app.alert.history.ParentFragment". Callers such as BellClickListener pass these strings to
 * MainActivity.callScreenByName. The class also holds a navigation-action enum, a shared scale
 * value and the parked-car marker tag.
 */
package app.registry;

import app.alert.history.AboutFragment;
import app.alert.history.AlertHistoryFragment;
import app.alert.history.AlertHistoryFilterFragment;
import app.alert.history.AlertSettingsFragment;
import app.alert.history.AlertsFragment;
import app.alert.history.CurrentAlertsFragment;
import app.alert.history.LocationShareFragment;
import app.alert.history.ParentFragment;
import app.trip.detail.TripReportFragment;
import app.geofence.ui.CreateGeoFenceFragment;
import app.geofence.ui.GeoFenceViewFragment;
import app.geofence.ui.GeofenceFragment;
import app.geofence.ui.GeofenceListFragment;
import app.nearby.fuelstation.NearbyFuelStationDetailFragment;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.parking.photo.FindMyCarFragment;
import app.parking.photo.NearbyParkingListFragment;
import app.parking.photo.ParkingDetailFragment;
import app.parking.photo.ParkingPhotoFragment;
import app.secondaryuser.CreateSecondaryUserFragment;
import app.secondaryuser.EditSecondryUserFragment;
import app.secondaryuser.ViewAllUsersFragment;
import app.signup.resetpassword.CreatePasswordFragment;
import app.signup.resetpassword.ResetPasswordFragment;
import app.trip.detail.ConsolidateTripFragment;
import app.trip.detail.DrivingBehaviourFragment;
import app.trip.detail.TripDetailFragment;
import app.trip.detail.TripReportDetailFragment;
import app.trip.detail.TripMapFragment;
import app.trip.detail.TripSummaryFragment;
import app.vehicle.tracking.VehicleTrackingFragment;

public class ClassNames {
    /**
     * Static and not final, so any class can assign it and every reader sees the last value
     * written. It is 0.0f until first assigned.
     */
    public static float pendingScale;

    /**
     * Kinds of fragment navigation step, from adding a fragment to popping one back-stack entry.
     * No behaviour is attached to the constants here.
     */
    public enum NavigationAction {
        ADD,
        REPLACE,
        REMOVE,
        POP_ONE_STEP
    }
    /**
     * Rely on the class on the right, not the constant's name. For example, settingsFragmentName
     * holds AlertsFragment and aboutFragmentName holds CurrentAlertsFragment. getCanonicalName
     * returns the package-qualified name, so moving or renaming a fragment changes its string.
     */
    public static final String homeFragmentName 			= ParentFragment.class.getCanonicalName();
    public static final String settingsFragmentName 		= AlertsFragment.class.getCanonicalName();
    public static final String aboutFragmentName 			= CurrentAlertsFragment.class.getCanonicalName();
    public static final String vehicleFragmentName 			= AlertSettingsFragment.class.getCanonicalName();
    public static final String ownerFragmentName 			= AlertHistoryFragment.class.getCanonicalName();
    public static final String serviceFragmentName 			= AlertHistoryFilterFragment.class.getCanonicalName();
    public static final String profileFragmentName 			= GeofenceListFragment.class.getCanonicalName();
    public static final String addressFragmentName 			= ViewAllUsersFragment.class.getCanonicalName();
    public static final String dealerFragmentName 			= CreateSecondaryUserFragment.class.getCanonicalName();
    public static final String dealerListFragmentName 		= EditSecondryUserFragment.class.getCanonicalName();
    /**
     * Trip screens: reminderFragmentName through bookingFragmentName hold the trip report detail,
     * detail, map, driving behaviour, summary, report and consolidated fragments.
     * roadsideFragmentName holds DrivingBehaviourFragment, one of the classes BaseActivityReceiver
     * forwards trip start and end to.
     */
    public static final String reminderFragmentName			= TripReportDetailFragment.class.getCanonicalName();
    public static final String tripFragmentName				= TripDetailFragment.class.getCanonicalName();
    public static final String orderFragmentName			= TripMapFragment.class.getCanonicalName();
    public static final String roadsideFragmentName			= DrivingBehaviourFragment.class.getCanonicalName();
    public static final String alertFragmentName			= TripSummaryFragment.class.getCanonicalName();
    public static final String warrantyFragmentName			= TripReportFragment.class.getCanonicalName();
    public static final String bookingFragmentName			= ConsolidateTripFragment.class.getCanonicalName();
    /**
     * paymentFragmentName, contactFragmentName and historyFragmentName hold the geofence create,
     * view and host fragments. profileFragmentName above holds the geofence list.
     */
    public static final String paymentFragmentName			= CreateGeoFenceFragment.class.getCanonicalName();
    public static final String contactFragmentName			= GeoFenceViewFragment.class.getCanonicalName();
    public static final String historyFragmentName			= GeofenceFragment.class.getCanonicalName();
    /**
     * Parking, car-finding, tracking and fuel-station screens. mapFragmentName holds
     * FindMyCarFragment and galleryFragmentName holds VehicleTrackingFragment.
     */
    public static final String docFragmentName				= NearbyParkingListFragment.class.getCanonicalName();
    public static final String stepFragmentName				= ParkingDetailFragment.class.getCanonicalName();
    public static final String surveyFragmentName			= ParkingPhotoFragment.class.getCanonicalName();
    public static final String mapFragmentName				= FindMyCarFragment.class.getCanonicalName();
    public static final String galleryFragmentName			= VehicleTrackingFragment.class.getCanonicalName();
    public static final String claimFragmentName			= NearbyFuelStationFragment.class.getCanonicalName();
    public static final String offerFragmentName			= NearbyFuelStationDetailFragment.class.getCanonicalName();
    /**
     * faqFragmentName holds LocationShareFragment, which BaseActivityReceiver also forwards trip
     * status to. The last two constants hold the reset-password and create-password fragments.
     */
    public static final String faqFragmentName				= LocationShareFragment.class.getCanonicalName();
    public static final String feedbackFragmentName			= AboutFragment.class.getCanonicalName();
    public static final String infoFragmentName				= ResetPasswordFragment.class.getCanonicalName();
    public static final String aboutUsFragmentName			= CreatePasswordFragment.class.getCanonicalName();
    /** Tag of the parked car's map marker. */
    public static final String carMarkerTag = "PARKED_CAR";
}
