/*
 * At process start, creates the shared Tencent SDK instance in Constants.mTencent and initializes
 * xUtils with debug logging, before any activity uses them.
 */
package com.cytatix.rio.activity;

import android.app.Application;

import com.tencent.tauth.Tencent;

import org.xutils.x;

public class MyApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Constants.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		x.Ext.init(this);
		x.Ext.setDebug(true); // 输出debug日志
	}
}
