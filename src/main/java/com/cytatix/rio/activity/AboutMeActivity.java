/*
 * Shows a fixed "about me" screen by inflating its layout in onCreate, with no other logic.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cytatix.rio.R;

/**
 * 关于我
 */
public class AboutMeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obout_me);
	}
}
