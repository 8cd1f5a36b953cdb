/*
 * WebView client for WebBrowserActivity. It keeps clicked links inside the same WebView and closes
 * the activity's progress dialog when a page finishes or a load error is reported.
 */
package app.listeners;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.WebBrowserActivity;

public class WebPageClient extends WebViewClient {

    public final WebBrowserActivity activity;

    public WebPageClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.logDebug("", "Processing webview url click...");
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing the link to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DebugLog.logDebug("", "Finished loading URL: " + url);
        // Dismisses only while the activity context is null or not destroyed, and only when the
        // dialog exists and is showing.
        if (WebBrowserActivity.getActivityContext(this.activity) == null
                || !((Activity) WebBrowserActivity.getActivityContext(this.activity)).isDestroyed()) {
            if (WebBrowserActivity.getProgressDialog(this.activity) != null
                    && WebBrowserActivity.getProgressDialog(this.activity).isShowing()) {
                WebBrowserActivity.getProgressDialog(this.activity).dismiss();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (WebBrowserActivity.getProgressDialog(this.activity).isShowing()) WebBrowserActivity.getProgressDialog(this.activity).dismiss();
    }
}
