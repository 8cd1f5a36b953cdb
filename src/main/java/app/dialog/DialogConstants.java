/*
 * Holds constants shared by the dialogs: a LatLngBounds area and the list of call reasons that
 * fills the bcall dialog's spinner.
 */
package app.dialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface DialogConstants {

    LatLngBounds indiaBounds =
            new LatLngBounds(new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));

    /**
     * Index 0 is the placeholder that BcallConfirmListener rejects by item id. Index 7 is read by
     * createBcallDialog as the reason that opens the free-text field.
     */
    String[] callReasons = new String[]
            {"Select Reason", "Engine Failure", "Flat Tyre", "Accident", "Battery Dead", "Fuel Problem", "Locked Out", "Other"};

    @SuppressWarnings("unused")
    boolean initialized = initialize();

    static boolean initialize() {

        @SuppressWarnings("UnusedAssignment")
        String[] alertTypes = new String[]{"Alert Type", "Emergency Alert", "Security Alert",
                "Service Alert"};

        @SuppressWarnings("UnusedAssignment")
        String[] reportTypes = new String[]{"Daywise", "Monthwise", "Tripwise"};

        return true;
    }
}
