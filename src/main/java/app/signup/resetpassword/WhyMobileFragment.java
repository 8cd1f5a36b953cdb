package app.signup.resetpassword;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.dalrafen.suzukiconnect.R;

/**
 * Dialog shown from the reset-password flow; its only view handler is the OK button listener.
 */
public class WhyMobileFragment extends DialogFragment {

    public WhyMobileFragment() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the root element of the layout are
        // ignored.
        View view = inflater.inflate(R.layout.fragment_why_mobile_dialog, null);
        TextView okButton = view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new WhyMobileOkClickListener(this));

        // Set the window background to transparent
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs only when the dialog and its window both exist; the transparent background lets
            // only the inflated layout's own background show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return view;
    }

    public static void onOkClick(WhyMobileFragment fragment) {
    }

}
