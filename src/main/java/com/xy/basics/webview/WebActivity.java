/*
 * Shows a page in an in-app WebView. Callers start it through actionStart with the URL and title
 * as extras, onCreate reads both back, and goBackImage closes the screen.
 */
package com.xy.basics.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

/**
 * A web page under its title.
 */
public class WebActivity extends ParentActivity {

    public static void actionStart(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_webview);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Takes a View so that it has the signature an android:onClick attribute in the layout needs.
     */
    public void goBackImage(View view) {
        finish();
    }
}
