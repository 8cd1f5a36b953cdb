package app.signup.resetpassword;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalrafen.suzukiconnect.R;

import app.api.NetworkManager;

/**
 * Clickable spanner for clicking terms and conditions
 */

public class TermsClickableSpan
    extends ClickableSpan
{
    public final ResetPasswordFragment fragment;

    public TermsClickableSpan(ResetPasswordFragment host) {

        fragment = host;
    }

    @Override
    public void onClick(View widget) {
        // The terms and conditions string resource, under the base-URL setting, is the URI to open.
        Intent viewTerms =
            new Intent(Intent.ACTION_VIEW,
                       Uri.parse(NetworkManager.getBaseUrl(ResetPasswordFragment.getHostActivity(fragment))
                                 + ResetPasswordFragment.getHostActivity(fragment).getResources()
                                                          .getString(R.string
                                          .terms_and_conditions)));
        Intent chooser = Intent.createChooser(viewTerms, null);
        // The check runs on the plain view intent, not the chooser. Nothing starts when no app can
        // handle the URI, which avoids ActivityNotFoundException.
        if(viewTerms.resolveActivity(ResetPasswordFragment.getHostActivity(fragment).getPackageManager()) != null) {
            ResetPasswordFragment.getHostActivity(fragment).startActivity(chooser);
        }
    }

    /**
     * This runs whenever the span is drawn, and it reads the colour through the host activity.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // remove the underline from the text and set the color to blue
        ds.setColor(ResetPasswordFragment.getHostActivity(fragment).getResources().getColor(R.color.msilBlue));
        ds.setUnderlineText(false); //set to false to remove underline
    }
}
