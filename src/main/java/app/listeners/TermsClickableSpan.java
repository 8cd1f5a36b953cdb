package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import app.api.NetworkManager;

public class TermsClickableSpan extends ClickableSpan {
    public final LoginActivity activity;

    public TermsClickableSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The link is the string resource under the base-URL setting. The chooser opens only if
        // some app can view it; otherwise the click does nothing.
        Intent tncIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(NetworkManager.getBaseUrl(activity) + activity.getResources().getString(R.string.terms_and_conditions)));
        Intent chooser = Intent.createChooser(tncIntent, null);
        if (tncIntent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(chooser);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(activity.getResources().getColor(R.color.msilBlue));
        textPaint.setUnderlineText(false);
    }
}
