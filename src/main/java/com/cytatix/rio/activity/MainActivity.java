/*
 * Hosts the three main tabs: news, schedule and "me". Each tab's fragment is added once in
 * initView to its own FrameLayout, and switching tabs only changes which container is VISIBLE.
 * Because the fragments are never replaced, each one keeps its state between tab changes. Taps on
 * the three tab layouts all go to onClick, which calls setImage to swap icons, text colors and
 * container visibility together. The back key is intercepted so that two presses within two
 * seconds are needed to leave, and onDestroy clears a shared static list in Constants.
 */
package com.cytatix.rio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.fragment.MeFragment;
import com.cytatix.rio.fragment.NewsFragment;
import com.cytatix.rio.fragment.ScheduleFragment;

public class MainActivity extends FragmentActivity implements
		android.view.View.OnClickListener {
	/**
	 * One container per tab, each holding its fragment for the life of the activity; at any time
	 * exactly one of them is VISIBLE.
	 */
	private FrameLayout main_container_news, main_container_videos,
			main_container_me;
	private LinearLayout layout_news, layout_videos, layout_me;
	private ImageView tab_iv_news, tab_iv_me, tab_iv_videos;
	private TextView tab_tv_news, tab_tv_me, tab_tv_videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		findViews();
		// Must run after findViews, because the visibility and icon calls below use the fields it
		// sets.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// 把三个tab页面的Fragment分别添加到各自的容器
		transaction.add(R.id.main_container_news, NewsFragment.newInstance());
		transaction.add(R.id.main_container_videos,
				ScheduleFragment.newInstance());
		transaction.add(R.id.main_container_me, MeFragment.newInstance());
		transaction.commit();// transaction一定要commit ，否则fragment不显示

		// Starting state matches the news case of setImage, so the news tab is selected on launch.
		main_container_news.setVisibility(View.VISIBLE);
		main_container_videos.setVisibility(View.INVISIBLE);
		main_container_me.setVisibility(View.INVISIBLE);
		tab_iv_news.setImageResource(R.drawable.icotab_newspress_v5);
		tab_tv_news.setTextColor(Color.RED);// 红色
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		// 三个framelayout
		main_container_news = (FrameLayout) findViewById(R.id.main_container_news);
		main_container_videos = (FrameLayout) findViewById(R.id.main_container_videos);
		main_container_me = (FrameLayout) findViewById(R.id.main_container_me);
		// 三个线性布局
		layout_news = (LinearLayout) findViewById(R.id.layout_news);
		layout_videos = (LinearLayout) findViewById(R.id.layout_videos);
		layout_me = (LinearLayout) findViewById(R.id.layout_me);
		// 给线性布局添加点击事件
		layout_me.setOnClickListener(this);
		layout_news.setOnClickListener(this);
		layout_videos.setOnClickListener(this);
		// 三个ImageView
		tab_iv_news = (ImageView) findViewById(R.id.tab_iv_news);
		tab_iv_videos = (ImageView) findViewById(R.id.tab_iv_videos);
		tab_iv_me = (ImageView) findViewById(R.id.tab_iv_me);
		// 三个TextView
		tab_tv_news = (TextView) findViewById(R.id.tab_tv_news);
		tab_tv_videos = (TextView) findViewById(R.id.tab_tv_videos);
		tab_tv_me = (TextView) findViewById(R.id.tab_tv_me);
	}

	@Override
	public void onClick(View v) {
		// 设置切换图片
		setImage(v.getId());
	}

	/**
	 * 设置图片切换效果
	 * 
	 * @param id 被点击的tab布局id
	 */
	private void setImage(int id) {
		// Each case sets all three icons, colors and containers, not only the tapped tab, so no
		// highlight from the previous tab is left behind; an id outside the three tab layouts
		// changes nothing.
		switch (id) {
		case R.id.layout_news:
			tab_iv_news.setImageResource(R.drawable.icotab_newspress_v5);
			tab_tv_news.setTextColor(Color.RED);

			tab_iv_me.setImageResource(R.drawable.icotab_me_v5);
			tab_tv_me.setTextColor(Color.GRAY);

			tab_iv_videos.setImageResource(R.drawable.icotab_video_v5);
			tab_tv_videos.setTextColor(Color.GRAY);

			main_container_news.setVisibility(View.VISIBLE);
			main_container_videos.setVisibility(View.INVISIBLE);
			main_container_me.setVisibility(View.INVISIBLE);
			break;
		case R.id.layout_videos:
			tab_iv_videos.setImageResource(R.drawable.icotab_videopress_v5);
			tab_tv_videos.setTextColor(Color.RED);

			tab_iv_news.setImageResource(R.drawable.icotab_news_v5);
			tab_tv_news.setTextColor(Color.GRAY);

			tab_iv_me.setImageResource(R.drawable.icotab_me_v5);
			tab_tv_me.setTextColor(Color.GRAY);

			main_container_news.setVisibility(View.INVISIBLE);
			main_container_videos.setVisibility(View.VISIBLE);
			main_container_me.setVisibility(View.INVISIBLE);
			break;

		case R.id.layout_me:
			tab_iv_me.setImageResource(R.drawable.icotab_mepress_v5);
			tab_tv_me.setTextColor(Color.RED);

			tab_iv_news.setImageResource(R.drawable.icotab_news_v5);
			tab_tv_news.setTextColor(Color.GRAY);

			tab_iv_videos.setImageResource(R.drawable.icotab_video_v5);
			tab_tv_videos.setTextColor(Color.GRAY);

			main_container_news.setVisibility(View.INVISIBLE);
			main_container_videos.setVisibility(View.INVISIBLE);
			main_container_me.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** 计算点击间隔 */
	private long clickTime = 0;

	/** 拦截返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and handled by exit; every other key goes to the default
		// handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/** 退出应用程序 */
	private void exit() {
		// First press, or any press more than 2000 ms after the last counted one, only shows a
		// toast and restarts the timer; e.g. presses at 0 ms and 1500 ms finish the activity,
		// while presses at 0 ms and 2500 ms just show the toast again.
		if ((System.currentTimeMillis() - clickTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT)
					.show();
			clickTime = System.currentTimeMillis();
		} else {
			Log.e("RioApp", "exit application");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears a static list shared through Constants, so it does not outlive this activity.
		Constants.arrayListWatchPoint = null;
		super.onDestroy();
	}
}
