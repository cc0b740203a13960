/*
 * Thin wrapper over the app's private preference file named rio. getInstance builds a new wrapper
 * on each call around the application context, so wrappers are cheap and all see the same stored
 * values. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.cytatix.rio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class AppSharePreferenceUtil {
	private SharedPreferences sp;

	private AppSharePreferenceUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("rio", Context.MODE_PRIVATE);
	}

	public static AppSharePreferenceUtil getInstance(Context context) {
		return new AppSharePreferenceUtil(context);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	/**
	 * 清除登录用户的数据
	 */
	public void clearnUserData() {
		// Removes only these sign-in keys, in one edit, leaving other keys such as dianzan_day in
		// place.
		String[] keys = { "openid", "access_token", "expires_in", "nickname",
				"gender", "address", "figureurl", "figureurl_qq_1", "islogin" };
		SharedPreferences.Editor editor = sp.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.apply();
	}
}
