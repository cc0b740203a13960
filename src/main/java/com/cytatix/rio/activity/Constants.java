/*
 * Static fields shared across screens; the watch-point list stays null until AllPointFragment's
 * initView creates it.
 */
package com.cytatix.rio.activity;

import com.cytatix.rio.bean.WatchPointBean;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class Constants {
	public static Tencent mTencent;
	// 各项目的看点，由AllPointFragment获取
	public static ArrayList<WatchPointBean> arrayListWatchPoint;
}
