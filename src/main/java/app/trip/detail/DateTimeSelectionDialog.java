/*
 * A dialog fragment for choosing start and end dates and times, plus a label option. onCreateView
 * removes the title and background and blocks closing by the back key or an outside tap.
 * onViewCreated fills the four text views from two static calendars and wires each view and button
 * to a listener object that holds this dialog. showDatePicker and showTimePicker open platform
 * pickers seeded from a given calendar, and their set listeners receive both the dialog and that
 * calendar. On dismissal the optional callback is notified.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.dalrafen.suzukiconnect.R;

import app.dialog.AppUtils;

import java.util.Calendar;

/**
 * DateTimeSelectionDialog dialogFragment
 */
public class DateTimeSelectionDialog extends DialogFragment {
    public TextView startDateView;
    public TextView endDateView;
    public TextView startTimeView;
    public TextView endTimeView;
    public CheckBox dateCheckBox;
    public CheckBox labelCheckBox;
    public EditText labelEditText;
    public boolean dateSelected;
    public boolean timeSelected;
    /**
     * These are static, so the chosen start and end carry over to later dialog instances in the
     * same process; onViewCreated creates them only while they are still null.
     */
    public static Calendar startCalendar, endCalendar;
    /**
     * Optional; onDismiss notifies it only when it is set.
     */
    public ConsolidateView callback;


    public DateTimeSelectionDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*  set dialog properties */
        if (getDialog() != null) {
            // Window features such as FEATURE_NO_TITLE must be requested before the dialog content
            // is set, which is why this runs in onCreateView.
            if (getDialog().getWindow() != null) {
                getDialog().setCanceledOnTouchOutside(false);
                // Together with the outside-touch flag above, this means the dialog closes only
                // when code dismisses it.
                setCancelable(false);
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the inflated layout draw its own shape
                // without the default dialog frame.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.from_to_date_label, container);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // dismisses the fragment unless its view is already destroyed
        super.onDismiss(dialog);
        // The callback runs after the superclass handling, and it is skipped when none was
        // assigned.
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String label_text;

        // On the first opening both calendars default to the current moment; a reopened dialog
        // shows whatever the static calendars last held.
        if (null == startCalendar) {
            startCalendar = Calendar.getInstance();
        }
        if (null == endCalendar) {
            endCalendar = Calendar.getInstance();
        }

        /* find view ids */
        startDateView = view.findViewById(R.id.tv_start_date);
        endDateView = view.findViewById(R.id.tv_end_date);
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);

        TextView dialog_ok_btn = view.findViewById(R.id.dialog_ok_btn);
        TextView dialog_cancel_btn = view.findViewById(R.id.dialog_cancel_btn);
        dateCheckBox = view.findViewById(R.id.cb_date);
        labelCheckBox = view.findViewById(R.id.cb_label);
        labelEditText = view.findViewById(R.id.et_label);

        // Each calendar is shown as a date and as a 12-hour time, both formatted by AppUtils from
        // the calendar's millisecond value.
        startDateView.setText(AppUtils.formatDate(startCalendar.getTimeInMillis()));
        startTimeView.setText(AppUtils.formatTime12h(startCalendar.getTimeInMillis()));

        endTimeView.setText(AppUtils.formatTime12h(endCalendar.getTimeInMillis()));
        endDateView.setText(AppUtils.formatDate(endCalendar.getTimeInMillis()));

        // Every clickable view gets its own listener instance holding this dialog, so the listener
        // can reach the public fields above.
        dateCheckBox.setOnClickListener(new ResetFilterClickListener(this));
        labelCheckBox.setOnClickListener(new CustomFilterClickListener(this));

        dialog_ok_btn.setOnClickListener(new ApplyFilterClickListener(this));
        dialog_cancel_btn.setOnClickListener(new CancelFilterClickListener(this));
        startDateView.setOnClickListener(new StartDatePickClickListener(this));
        startTimeView.setOnClickListener(new EndTimePickClickListener(this));
        endDateView.setOnClickListener(new EndDatePickClickListener(this));
        endTimeView.setOnClickListener(new EndTimeSetClickListener(this));

        // The title comes from the "title" argument and falls back to "Enter Name"; getArguments()
        // must not be null, so the dialog has to be created with an arguments bundle.
        label_text = getArguments().getString("title", "Enter Name");
        getDialog().setTitle(label_text);
        getDialog().setCancelable(false);

    }

    /**
     * @param calendar calendar shown in and updated by the date picker
     */
    public final void showDatePicker(final Calendar calendar) {
        // The picker opens on the calendar's year, zero-based month and day, the same month
        // numbering that DatePicker expects.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new EndDateSetListener(this,calendar),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        // Selection is limited to a window from 90 days before now up to the current moment;
        // opened on day D, the earliest selectable day is D minus 90.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, -90);   // number of days to add
        datePickerDialog.getDatePicker().setMinDate(calendar1.getTime().getTime());
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * @param calendar calendar shown in and updated by the time picker
     */
    public final void showTimePicker(final Calendar calendar) {
        // The final true puts the picker in 24-hour mode, even though the text views show 12-hour
        // times.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new EndTimeSetListener(this,calendar),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);

        timePickerDialog.show();

    }
}
