/*
 * Launch screen that shows a default image, asks the server whether a promotional image should
 * replace it, and then opens MainActivity. initData fires two GET requests; only the GetID request
 * decides when to move on. Whether that request succeeds, fails or is cancelled, it records
 * mStartTime and sends JUMP_ACTIVITY to mHandler. The handler then keeps the screen up for at
 * least SHOW_TIME_MIN ms from that moment before goToMainActivity starts MainActivity and finishes
 * this one.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytatix.rio.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
	/**
	 * Minimum time in milliseconds the splash stays visible after the server answers.
	 */
	private static final int SHOW_TIME_MIN = 1500;
	private long mStartTime;// 记录开始时间
	private final int JUMP_ACTIVITY = 0;
	private ImageView splash_iv;

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JUMP_ACTIVITY:
				// Time passed since mStartTime was set; e.g. 400 ms gives a delay of 1500 - 400 =
				// 1100 ms, while 1800 ms posts the jump at once.
				long loadingTime = System.currentTimeMillis() - mStartTime;
				if (loadingTime < SHOW_TIME_MIN) {// 避免加载页面闪屏
					mHandler.postDelayed(goToMainActivity, SHOW_TIME_MIN
							- loadingTime);
				} else {
					mHandler.post(goToMainActivity);
				}
				break;

			default:
				break;
			}
		}
	};

	Runnable goToMainActivity = new Runnable() {

		@Override
		public void run() {
			ChangeActivity(MainActivity.class);
		}
	};

	/**
	 * Finishes the splash after starting MainActivity, so back from the main screen does not
	 * return here.
	 */
	private void ChangeActivity(Class<MainActivity> mainActivityClass) {
		startActivity(new Intent(SplashActivity.this, mainActivityClass));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splash_iv = (ImageView) findViewById(R.id.splash_iv);
		splash_iv.setImageResource(R.drawable.rio_home_ac_seal);
		initData();
	}

	/**
	 * Both requests run at the same time, and only initGG's callbacks lead to MainActivity.
	 */
	private void initData() {
		initGG();
		initHowmary();

	}

	/**
	 * 统计
	 */
	private void initHowmary() {
		RequestParams params = new RequestParams("http://api.rio.example/Howmary");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 广告
	 */
	private void initGG() {
		RequestParams params = new RequestParams("http://api.rio.example/GetID");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Timer starts when the response arrives, not in onCreate, so the minimum display
				// time is measured from here.
				mStartTime = System.currentTimeMillis();
				Log.e("RioApp", result);
				try {
					JSONObject jb = new JSONObject(result);
					// The remote image replaces the default only when "id" equals "yes"; a missing
					// key throws JSONException, which skips the image but still reaches
					// SendMessage.
					if(jb.getString("id").equals("yes")){
						x.image().bind(splash_iv, jb.getString("imgUrl"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SendMessage();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				mStartTime = System.currentTimeMillis();
				Toast.makeText(x.app(), "连接服务器失败 请检查网络", Toast.LENGTH_SHORT)
						.show();
				SendMessage();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				mStartTime = System.currentTimeMillis();
				Toast.makeText(x.app(), "连接服务器 请检查网络", Toast.LENGTH_SHORT)
				.show();
				SendMessage();
			}


			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Called from all three outcome callbacks of initGG, so the app moves on even when the server
	 * cannot be reached.
	 */
	private void SendMessage() {
		mHandler.sendEmptyMessage(JUMP_ACTIVITY);
	}
}
