/*
 * Shows one news item's title and body, taken from a NewsBean passed in the intent.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.cytatix.rio.R;
import com.cytatix.rio.bean.NewsBean;

public class NewsDeatailActivity extends Activity {
	private TextView title;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_deatail);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		// The caller must put a NewsBean under the "data" key; the cast and the toString call
		// below both depend on it.
		NewsBean newsBean = (NewsBean) getIntent().getSerializableExtra("data");
		Log.e("RioApp", getIntent().getSerializableExtra("data").toString());
		title.setText(newsBean.getTitle());
		content.setText(newsBean.getContent());
	}
}
