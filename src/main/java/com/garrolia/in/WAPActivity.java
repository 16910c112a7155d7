/*
 * Shows a web page inside the app, in a WebView that fills the screen and runs JavaScript.
 */
package com.garrolia.in;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WAPActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		// The address comes from the intent's "url" extra, which is set when a home tile is
		// tapped.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
