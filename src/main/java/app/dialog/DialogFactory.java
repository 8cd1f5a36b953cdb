/*
 * Builds ready-to-show Dialog objects for confirmations, information, reset, contact selection and
 * the bcall reason picker. Each builder, once its layout is available, follows the same path:
 * create a Dialog, make the window background transparent and drop the title, set or inflate a
 * layout, fill its text views and attach click listeners, turn off cancel-on-outside-touch, and
 * return the dialog without showing it. Callers show the dialog themselves. The dialogs are never
 * made non-cancelable, so the back key still cancels them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.DismissListener;
import app.callback.ServiceCallback;
import app.callback.StringListener;

import com.dalrafen.suzukiconnect.R;

@SuppressWarnings("ALL")
public class DialogFactory {

    public static Dialog createOneButtonDialog(Context context, String message,
                                               String button1text,
                                               View.OnClickListener clickOk) {

        Dialog d = new Dialog(context);

        // The no-title feature has to be requested before any content is set, so this block comes
        // before setContentView. When getWindow() is null, neither the transparent background nor
        // the no-title request is applied.
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        d.setContentView(R.layout.dialog_one_button);

        // The layout must contain dialog_one_msg and dialog_one_btn. Otherwise findViewById
        // returns null and setText throws.
        TextView textView = d.findViewById(R.id.dialog_one_msg);
         textView.setText(message);

        TextView okButton = d.findViewById(R.id.dialog_one_btn);
        okButton.setText(button1text);

        // With a null clickOk the button gets no handler, so tapping it does nothing and only the
        // back key or the caller can close the dialog.
        if (clickOk != null) {
            okButton.setOnClickListener(clickOk);
        }

        d.setCanceledOnTouchOutside(false);
        return d;
    }

    public static Dialog createTwoButtonDialog(Context context, String message,
                                               String button1text,
                                               View.OnClickListener clickOk,
                                               View.OnClickListener clickCancel) {

        Dialog d = new Dialog(context);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        d.setContentView(R.layout.dialog_two_button);

        TextView tv = d.findViewById(R.id.dialog_msg);
         tv.setText(message);

        TextView okButton = d.findViewById(R.id.dialog_ok_btn);
        okButton.setText(button1text);

        if (clickOk != null) {
            okButton.setOnClickListener(clickOk);
        }

        // Only the OK label is set in this builder. The cancel button keeps whatever text the
        // dialog_two_button layout gives it.
        TextView cancelButton = d.findViewById(R.id.dialog_cancel_btn);

        if (clickCancel != null) {
            cancelButton.setOnClickListener(clickCancel);
        }

        d.setCanceledOnTouchOutside(false);
        return d;
    }

    public static Dialog createTwoButtonDialogWithLabels(Context context, String message,
                                                         String button1text,
                                                         View.OnClickListener clickOk,
                                                         String button2text,
                                                         View.OnClickListener clickCancel) {

        Dialog d = new Dialog(context);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        d.setContentView(R.layout.dialog_two_button);

        TextView tv = d.findViewById(R.id.dialog_msg);
         tv.setText(message);

        TextView okButton = d.findViewById(R.id.dialog_ok_btn);
        okButton.setText(button1text);

        if (clickOk != null) {
            okButton.setOnClickListener(clickOk);
        }

        TextView cancelButton = d.findViewById(R.id.dialog_cancel_btn);
        // This is the only difference from createTwoButtonDialog: the cancel label comes from
        // button2text.
        cancelButton.setText(button2text);

        if (clickCancel != null) {
            cancelButton.setOnClickListener(clickCancel);
        }

        d.setCanceledOnTouchOutside(false);
        return d;
    }



    public static Dialog createResetDialog(Context context, DismissListener resetManager) {

        Dialog d = new Dialog(context);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // If the inflater service is unavailable, the dialog is returned with no content view and
        // no buttons.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            View v = inflater.inflate(R.layout.dialog_reset_manage_alert, null);
            TextView ok = v.findViewById(R.id.dialog_ok_btn);
            // OK notifies resetManager and then closes the dialog. Cancel only closes it, so
            // resetManager hears nothing on cancel.
            ok.setOnClickListener(new ResetOkListener(resetManager, d));

            TextView cancel = v.findViewById(R.id.dialog_cancel_btn);
            cancel.setOnClickListener(new DismissDialogListener(d));

            d.setContentView(v);
        }

        d.setCanceledOnTouchOutside(false);
        return d;
    }


    public static Dialog createBcallDialog(Context context, int action, ServiceCallback callback, StringListener stringListener, String title, String number1, String number2) {

        Dialog d = new Dialog(context);
        // callReasons[7] is the reason that reveals the free-text field. The same string goes to
        // both the spinner listener and the OK listener, so the two agree on it.
        String otherReason = DialogConstants.callReasons[7];

        // Here the no-title request is made without the window check, before any content is set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {

            View v = inflater.inflate(R.layout.dialog_ecall_bcall, null);

            TextView mErrorMessage = v.findViewById(R.id.dialog_eCall_bCall_error_reason);
            EditText mOtherEt = v.findViewById(R.id.et_bcall_other_reasons);
            // Both views start hidden. The error appears only after OK is pressed with the
            // placeholder still selected, and the text field appears only while the reason matches
            // otherReason.
            mErrorMessage.setVisibility(View.GONE);
            mOtherEt.setVisibility(View.GONE);
            TextView bCallMessage = v.findViewById(R.id.dialog_eCall_bCall_msg);

            TextView headerTextView = v.findViewById(R.id.dialog_header_message);
             headerTextView.setText(title);

            TextView phNumber_1 = v.findViewById(R.id.phone_number_1);
            phNumber_1.setText(number1);
            TextView phNumber_2 = v.findViewById(R.id.phone_number_2);
            phNumber_2.setText(number2);
            // Tapping either number passes that number to stringListener: the first through
            // onFailure and the second through onSuccess.
            phNumber_1.setOnClickListener(new FirstNumberClickListener(stringListener, number1));
            phNumber_2.setOnClickListener(new SecondNumberClickListener(stringListener, number2));


            // Action 3 gets the automatic-call message. Action 1 and every other action get the
            // same confirmation text.
            if (action == 1) {
                bCallMessage.setText(context.getString(R.string.bcall_confirm_msg));
            } else if (action == 3) {
                bCallMessage.setText(context.getString(R.string.m_call_dialog_message_auto_b_call));
            } else {
                bCallMessage.setText(context.getString(R.string.bcall_confirm_msg));
            }

            Spinner spinner = v.findViewById(R.id.spinner_bcall_reasons);
            // The reason list is offered only for actions other than 1 and 3. This matches
            // BcallConfirmListener, which reads the spinner only in that case.
            if ((action != 1) && (action != 3)) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, DialogConstants.callReasons);
                spinner.setAdapter(adapter);
                spinner.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
            }

            spinner.setOnItemSelectedListener(new ReasonSpinnerListener(spinner, mErrorMessage, otherReason, mOtherEt));


            TextView ok = v.findViewById(R.id.dialog_ok_btn);
            // Action 3 turns the two buttons into yes/no. All other actions use OK/Cancel labels.
            if (action == 3) {
                ok.setText(context.getString(R.string.yes));
            } else
                ok.setText(context.getString(R.string.button_ok_caps));

            // The OK listener receives the same spinner, error view and text field, so it can
            // validate and read the reason once the user has picked it.
            ok.setOnClickListener(new BcallConfirmListener(action, d, callback, spinner, mErrorMessage, mOtherEt, otherReason));

            TextView cancel = v.findViewById(R.id.dialog_cancel_btn);
            if (action == 3) {
                cancel.setText(context.getString(R.string.no));
            } else
                cancel.setText(context.getString(R.string.button_cancel_caps));

            cancel.setOnClickListener(new CancelDialogListener(d));

            d.setContentView(v);
        }

        d.setCanceledOnTouchOutside(false);
        return d;
    }


    public static Dialog createInfoDialog(Activity activity, String message) {

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Unlike the Context-based builders, this one inflates through the Activity's own
        // LayoutInflater, so it needs an Activity.
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_information_icon, null);
        TextView tv = v.findViewById(R.id.tv_information_dialog_message);

        // The message is parsed as HTML, so markup in it is rendered rather than shown as text.
        tv.setText(Html.fromHtml(message));

        TextView btnOk = v.findViewById(R.id.dialog_ok_btn);
        // The single button only closes the dialog. No result is reported to the caller.
        btnOk.setOnClickListener(new OkDismissListener(d));
        d.setContentView(v);

        d.setCanceledOnTouchOutside(false);
        return d;
    }


    public static Dialog createTitledTwoButtonDialog(Activity activity,
                                                     String title,
                                                     String message,
                                                     String button1text,
                                                     String button2text,
                                                     View.OnClickListener clickOk,
                                                     View.OnClickListener clickCancel) {

        Dialog d = new Dialog(activity);

        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        d.setContentView(R.layout.dialog_two_button);

        TextView titleTv = d.findViewById(R.id.dialog_two_title);
        TextView messageTv = d.findViewById(R.id.dialog_msg);

        // title and message must be non-null. An empty string hides its view instead of leaving a
        // blank line.
        if (!title.isEmpty()) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!message.isEmpty()) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }

        TextView okButton = d.findViewById(R.id.dialog_ok_btn);
        okButton.setText(button1text);

        if (clickOk != null) {
            okButton.setOnClickListener(clickOk);
        }

        TextView cancelButton = d.findViewById(R.id.dialog_cancel_btn);
        cancelButton.setText(button2text);

        if (clickCancel != null) {
            cancelButton.setOnClickListener(clickCancel);
        }


        d.setCanceledOnTouchOutside(false);

        return d;
    }


    public static Dialog createContactSelectionDialog(Context context,
                                                      String buttonOkText,
                                                      View.OnClickListener clickOk,
                                                      String buttonCancelText,
                                                      View.OnClickListener clickCancel) {

        Dialog d = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // All setup, including the window styling and the outside-touch setting, happens only when
        // the inflater is available. Otherwise a plain Dialog is returned.
        if (inflater != null) {
            View v = inflater.inflate(R.layout.sec_user_contact_selection_dialog, null);
            TextView okButton = v.findViewById(R.id.dialog_ok_btn);
            okButton.setText(buttonOkText);

            if (clickOk != null) {
                okButton.setOnClickListener(clickOk);
            }

            TextView cancelButton = v.findViewById(R.id.dialog_cancel_btn);
            cancelButton.setText(buttonCancelText);

            if (clickCancel != null) {
                cancelButton.setOnClickListener(clickCancel);
            }

            // The no-title request still comes before setContentView below, as Android requires.
            if (d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            d.setCanceledOnTouchOutside(false);
            d.setContentView(v);
        }

        return d;
    }

}
