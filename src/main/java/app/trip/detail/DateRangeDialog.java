/*
 * A dialog for choosing a start and an end moment, each shown as a date field and a 12-hour time
 * field. Both moments live in two static calendars, so every instance and the picker listeners
 * read and write the same pair. newInstance sets the pair, and onViewCreated fills either one with
 * the current time if it is null. showDatePicker opens a date picker whose listener then opens a
 * time picker on the same calendar. Dismissal notifies the listener if one is set.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.dialog.AppUtils;
import android.support.v4.app.DialogFragment;

import com.dalrafen.suzukiconnect.R;

import java.util.Calendar;

/**
 * A DialogFragment to pick a start and an end, each with date and time
 */
public class DateRangeDialog extends DialogFragment {
    /**
     * Shared by every instance rather than held per dialog: newInstance overwrites them, and the
     * picker listeners read them to refresh the fields.
     */
    public static Calendar startCalendar;
    public static Calendar endCalendar;

    public TextView startDateView;
    public TextView endDateView;
    public TextView startTimeView;
    public TextView endTimeView;

    /**
     * Receives onDismissed when the dialog closes; may be null.
     */
    public ConsolidateView listener;

    public static ConsolidateView getListener(DateRangeDialog dialog) {
        return dialog.listener;
    }

    /**
     * Opens the Time picker dialog to get the time for the selected date
     *
     * @param owner    dialog that shows the picker
     * @param calendar Calendar instance set at the selected date
     */
    public static void showTimePicker(DateRangeDialog owner, Calendar calendar) {
        // getContext returns null once the fragment is detached, and in that case no picker is
        // shown.
        Context context = owner.getContext();
        if (context != null) {
            // The picker opens at the calendar's current hour and minute in 24-hour mode.
            // StartTimeSetListener writes the picked time back into that same calendar.
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, new StartTimeSetListener(owner, calendar), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window styling happens before the layout is inflated because requestFeature must be
        // called before content is added to the window. Touching outside and the back button
        // cannot close the dialog.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().setCanceledOnTouchOutside(false);
                setCancelable(false);
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.from_to_date_dialog, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Falls back to the current time when newInstance was given null or was not used.
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
        }

        startDateView = (TextView) view.findViewById(R.id.tv_start_date);
        endDateView = (TextView) view.findViewById(R.id.tv_end_date);
        startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) view.findViewById(R.id.tv_end_time);

        TextView okButton = (TextView) view.findViewById(R.id.dialog_ok_btn);
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_cancel_btn);

        // Set-up the default start and end date
        startDateView.setText(AppUtils.formatDate(startCalendar.getTimeInMillis()));
        startTimeView.setText(AppUtils.formatTime12h(startCalendar.getTimeInMillis()));
        endDateView.setText(AppUtils.formatDate(endCalendar.getTimeInMillis()));
        endTimeView.setText(AppUtils.formatTime12h(endCalendar.getTimeInMillis()));

        okButton.setOnClickListener(new DateRangeApplyClickListener(this));
        cancelButton.setOnClickListener(new ClearFilterClickListener(this));
        startDateView.setOnClickListener(new StartDateOpenListener(this));
        startTimeView.setOnClickListener(new DateRangeStartTimeClickListener(this));
        endDateView.setOnClickListener(new EndDateOpenListener(this));
        endTimeView.setOnClickListener(new DateRangeEndTimeClickListener(this));

        // Default title, replaced by the "title" argument that newInstance stores.
        String title = "Select Start End Date Time";

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", title);
        }

        getDialog().setTitle(title);
        getDialog().setCancelable(false);
    }

    /**
     * Creates a new instance of the dialog with the custom title applied to it
     *
     * @param title of the dialog
     * @return the Dialog instance
     */
    public static DateRangeDialog newInstance(String title, Calendar startCal, Calendar endCal) {
        DateRangeDialog fragment = new DateRangeDialog();

        // The calendars are stored statically and not in the arguments Bundle, so a second
        // newInstance call also changes them for any dialog already showing.
        startCalendar = startCal;
        endCalendar = endCal;

        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the date picker dialog to get the date, limited to the last 90 days
     *
     * @param dateRangeDialog dialog that shows the picker
     * @param calendar        Calendar instance that receives the picked date
     */
    public static void showDatePicker(DateRangeDialog dateRangeDialog, Calendar calendar) {
        // Same null-context guard as showTimePicker.
        Context context = dateRangeDialog.getContext();
        if (context != null) {
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
            // adjustment.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new StartDateSetListener(dateRangeDialog, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            // The selectable range runs from 90 days before the current moment up to now, matching
            // the 90-day limit that DateRangeCallback enforces.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -90);

            datePickerDialog.getDatePicker().setMinDate(start.getTime().getTime());
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            datePickerDialog.show();
        }
    }
}
