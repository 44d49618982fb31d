/*
 * Opens a screen with a titled toolbar and a WebView that loads the fixed terms page each time the
 * screen is created.
 */
package com.galsatix.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsatix.R;

/**
 * The terms and conditions page, served by the backend.
 */
public class Webview extends AppCompatActivity {

    public static final String TC_URL = "http://distportal.example/mobile/TermsAndConditions.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_webview));
        getSupportActionBar().setTitle("Terms and Conditions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.webView);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded on every create, so the page is fetched again whenever the screen is recreated.
        webView.loadUrl(TC_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen like the back key; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
