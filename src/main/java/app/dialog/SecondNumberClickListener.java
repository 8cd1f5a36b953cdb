/*
 * When the second phone number in the bcall dialog is tapped, passes that number to the
 * StringListener through onSuccess. The listener can tell it from the first number by which method
 * fires.
 */
package app.dialog;

import android.view.View;

import app.callback.StringListener;

public final class SecondNumberClickListener implements View.OnClickListener {

    public final StringListener callback;
    public final String number;


    public SecondNumberClickListener(StringListener callback, String number) {

        this.callback = callback;
        this.number = number;

    }

    @Override
    public void onClick(View v) {
        callback.onSuccess(number);
    }
}
