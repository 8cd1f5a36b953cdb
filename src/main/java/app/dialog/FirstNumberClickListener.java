/*
 * When the first phone number in the bcall dialog is tapped, passes that number to the
 * StringListener through onFailure. The listener can tell it from the second number by which
 * method fires.
 */
package app.dialog;

import android.view.View;

import app.callback.StringListener;

public final class FirstNumberClickListener implements View.OnClickListener {

    public final StringListener callback;
    public final String number;


    public FirstNumberClickListener(StringListener callback, String number) {

        this.callback = callback;
        this.number = number;

    }

    @Override
    public void onClick(View v) {
        callback.onFailure(number);
    }
}
