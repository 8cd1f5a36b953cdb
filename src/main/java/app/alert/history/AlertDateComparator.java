/*
 * Orders AlertInfo items newest first. It does this by parsing each item's alert-date text with
 * one shared English-locale formatter.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class AlertDateComparator implements Comparator {

    public DateFormat dateFormat;

    public AlertDateComparator(CurrentAlertsFragment fragment) {
        // The English locale keeps month abbreviations and the AM/PM marker parseable whatever the
        // device locale is.
        dateFormat = new SimpleDateFormat("dd-MMM-yy hh:mm a", Locale.ENGLISH);
    }

    @Override
    public int compare(Object o1, Object o2) {
        AlertInfo alert1 = (AlertInfo) o1;
        AlertInfo alert2 = (AlertInfo) o2;
        // If either date fails to parse, the exception is swallowed and 0 is returned, so that
        // pair compares as equal.
        int result = 0;
        try {
            // newest alert first
            result = dateFormat.parse(alert2.getAlertDate()).compareTo(dateFormat.parse(alert1.getAlertDate()));
        } catch (ParseException parseException) {
            parseException.getStackTrace();
        }
        return result;
    }
}
