/*
 * Shows the remarks left for one user, named by the app_bei_dianzan_user intent extra, and lets
 * the signed-in user add one. onCreate binds views first, then initData loads the list with a GET
 * and wires the send button. Sending posts to the same endpoint; on success a local RemarkBean is
 * appended to ListData, so the list updates without a reload. ListData is shared with
 * RemarkAdapter, and changes reach the screen through mHandler, which calls notifyDataSetChanged.
 * Sign-in is judged by the stored nickname and, when it is absent, handed to the QQ login held in
 * Constants.mTencent.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.adapter.LoginListener;
import com.cytatix.rio.adapter.RemarkAdapter;
import com.cytatix.rio.bean.RemarkBean;
import com.cytatix.rio.utils.AppSharePreferenceUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AboutRemarkActivity extends Activity {
	private ListView lv_remark;
	/**
	 * Backing list shared by reference with RemarkAdapter: it is filled by getListData and the
	 * send callback, and the adapter sees changes once mHandler notifies it.
	 */
	private ArrayList<RemarkBean> ListData = new ArrayList<>();
	private RemarkAdapter remarkAdapter;
	private TextView whos_remark;
	private EditText content_remark;
	private Button btn_send;
	/**
	 * Id of the user whose remarks are shown; it is read from the intent in initData and sent with
	 * both the list request and each new remark.
	 */
	private String app_bei_dianzan_user;
	/**
	 * Kept as a field so onActivityResult can pass the same listener back to the Tencent SDK when
	 * the login screen returns.
	 */
	private LoginListener loginListener;
	private TextView tip_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		initView();
		initData();
	}

	/**
	 * Must run after initView, because it writes to whos_remark and attaches the listener to
	 * btn_send.
	 */
	private void initData() {
		app_bei_dianzan_user = getIntent().getStringExtra(
				"app_bei_dianzan_user");
		Log.e("RioApp", app_bei_dianzan_user);
		whos_remark.setText(app_bei_dianzan_user);
		getListData();
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(content_remark.getText().toString())) {
					Toast.makeText(x.app(), "内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// 判断是否登陆
					String app_user = AppSharePreferenceUtil.getInstance(
							AboutRemarkActivity.this).getString("nickname",
							"-1");
					// A "-1" nickname is the default returned when nothing is stored, and it
					// counts as not signed in.
					if (app_user.equals("-1")) {// 如果没有登陆
						// Login starts only when the SDK session is not valid; this branch posts
						// nothing, so the user must tap send again after signing in.
						if (!Constants.mTencent.isSessionValid()) {
							loginListener = new LoginListener();
							Constants.mTencent.login(AboutRemarkActivity.this,
									"get_simple_userinfo", loginListener);
						}
					} else {// 直接评论
						RequestParams params = new RequestParams(
								"http://api.rio.example/InsertRemark");
						params.addBodyParameter("app_bei_dianzan_user",
								app_bei_dianzan_user);
						params.addBodyParameter("app_user", AppSharePreferenceUtil
								.getInstance(AboutRemarkActivity.this)
								.getString("nickname", "-1"));
						params.addBodyParameter("content", content_remark
								.getText().toString());
						x.http().post(params, new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {
								Toast.makeText(AboutRemarkActivity.this,
										"评论成功", Toast.LENGTH_SHORT)
								.show();
				
								RemarkBean rm = new RemarkBean();
								rm.setRemark("0");
								rm.setContent(content_remark.getText().toString());
								rm.setTime("now");
								rm.setApp_user(AppSharePreferenceUtil
										.getInstance(AboutRemarkActivity.this)
										.getString("nickname", "-1"));
								ListData.add(rm);
								mHandler.sendEmptyMessage(0);
								content_remark.setText("");
								tip_remark.setVisibility(View.GONE);
							}
							
							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Toast.makeText(x.app(), "评论失败", Toast.LENGTH_SHORT)
										.show();
							}
							
							@Override
							public void onCancelled(Callback.CancelledException cex) {
								Toast.makeText(x.app(), "评论失败", Toast.LENGTH_SHORT)
										.show();
							}
							
							@Override
							public void onFinished() {
								
							}
						});
						

					}
				}
			}

	
		});
	}

	private void getListData() {
		// Loads the list with a GET on the same URL that new remarks are posted to, passing the
		// user id as a query parameter.
		RequestParams params = new RequestParams("http://api.rio.example/InsertRemark");
		 params.addParameter("app_bei_dianzan_user", app_bei_dianzan_user);
		x.http().get(params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("RioApp", result);
				try {
					JSONObject jb = new JSONObject(result);
					Log.d("RioApp", jb.getJSONArray("result").toString());
					JSONArray list = jb.getJSONArray("result");
					// Walks the array from the end, so the screen shows the server order reversed;
					// for a result of [a, b, c] the list reads c, b, a.
					for (int i = list.length() - 1; i >= 0; i--) {
						RemarkBean rm = new RemarkBean();
						rm.setRemark(list.getJSONObject(i).getString("remark"));
						rm.setContent(list.getJSONObject(i).getString("content"));
						rm.setTime(list.getJSONObject(i).getString("time"));
						rm.setApp_user(list.getJSONObject(i).getString(
								"app_user"));
						ListData.add(rm);
						Log.e("RioApp", ListData.size() + "");
					}
					// The empty-list tip is shown only when the parse left ListData empty; the
					// send callback hides it again.
					if (ListData.size() == 0) {
						tip_remark.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
				// Reached even after a JSONException, so the list is set up with whatever rows
				// were parsed before the failure; mHandler is also passed to the adapter.
				remarkAdapter = new RemarkAdapter(AboutRemarkActivity.this,
						app_bei_dianzan_user, ListData,mHandler);
				lv_remark.setAdapter(remarkAdapter);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "获取评论失败", Toast.LENGTH_SHORT)
				.show();
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "获取评论失败", Toast.LENGTH_SHORT)
				.show();

			}
			
			@Override
			public void onFinished() {
				
			}
		});

	}

	/**
	 * Every list refresh goes through this handler; the null check skips the refresh when a remark
	 * is posted before the first list load has created the adapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (remarkAdapter != null) remarkAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data,
				loginListener);
	}

	private void initView() {
		lv_remark = (ListView) findViewById(R.id.lv_remark);
		whos_remark = (TextView) findViewById(R.id.whos_remark);
		content_remark = (EditText) findViewById(R.id.content_remark);
		btn_send = (Button) findViewById(R.id.btn_send);
		tip_remark = (TextView) findViewById(R.id.tip_remark);
	}
}
