/*
 * Loads the page named by the ARG_URL extra into a WebView with JavaScript enabled. It shows a
 * "Loading..." progress dialog before loading starts and passes this activity to a WebPageClient
 * that receives page events. The back image gets a RegisterInterestClickListener. The static
 * accessors expose the context and the progress dialog to code outside the class, and onDestroy
 * dismisses the dialog if it is still showing.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalrafen.suzukiconnect.R;

import app.listeners.BaseActivity;
import app.listeners.RegisterInterestClickListener;
import app.listeners.WebPageClient;

public class WebBrowserActivity extends BaseActivity {
    public Context context;
    public String url;
    public WebView webView;
    public ProgressDialog progressDialog;

    public static Context getActivityContext(WebBrowserActivity activity) {
        return activity.context;
    }

    public static ProgressDialog getProgressDialog(WebBrowserActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        this.context = this;
        this.webView = (WebView) findViewById(R.id.webView);
        ImageView back = (ImageView) findViewById(R.id.backButton);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key gives an empty string; a missing extras bundle leaves url null.
            this.url = b.getString("ARG_URL", "");
        }
        back.setOnClickListener(new RegisterInterestClickListener(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        new AlertDialog.Builder(this).create();
        // The dialog is shown before loadUrl, so it covers the whole first load.
        this.progressDialog = ProgressDialog.show(this, "", "Loading...");
        this.webView.setWebViewClient(new WebPageClient(this));
        this.webView.loadUrl(this.url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing only a dialog that is still showing keeps one that the page client already
        // closed from being dismissed twice.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
