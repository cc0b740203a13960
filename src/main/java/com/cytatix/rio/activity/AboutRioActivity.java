/*
 * Opens an external encyclopedia page in an embedded WebView as the "about" screen.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cytatix.rio.R;

public class AboutRioActivity extends Activity {
	private WebView webview;
	private ProgressBar myProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obout_rio);
		webview = (WebView) findViewById(R.id.webview);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

		// Without a WebViewClient, clicked links would leave the app for an external browser
		// instead of loading inside this view.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl("http://baike.baidu.com/link?url=uDE338zMBjbybgtHU89_rk7goJD69kQVh4eU_COfmvTmcLBk7tT4xvI85d_AlySR5gzVDpAEijJ2NI_NqUlLp_");
	}
}
