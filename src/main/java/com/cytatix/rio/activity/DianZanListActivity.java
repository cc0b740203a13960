/*
 * Shows the like leaderboard fetched from the server when the screen is created. onCreate binds
 * ListData to a DianZanListAdapter, which also receives mHandler, then getListData requests the
 * rows. The success callback appends parsed rows to that same ListData and posts an empty message
 * so the handler refreshes the adapter. Tapping a row opens AboutRemarkActivity with that row's
 * name as the app_bei_dianzan_user extra.
 */
package com.cytatix.rio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.adapter.DianZanListAdapter;
import com.cytatix.rio.bean.DianZanListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 点赞榜
 */
public class DianZanListActivity extends Activity {
	private ListView lv_dianzan;
	/**
	 * Passed to the adapter by reference; the fetch only appends to it, and row clicks index into
	 * it by position.
	 */
	private ArrayList<DianZanListBean> ListData = new ArrayList<>();
	private DianZanListAdapter dianZanListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dianzan_list);
		lv_dianzan = (ListView) findViewById(R.id.lv_dianzan);
		// The adapter also gets mHandler; field initialisers run when the activity is constructed,
		// before onCreate, so the handler is already non-null here.
		dianZanListAdapter = new DianZanListAdapter(this, ListData, mHandler);
		lv_dianzan.setAdapter(dianZanListAdapter);
		lv_dianzan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DianZanListActivity.this, AboutRemarkActivity.class);
				// Looks the name up by position in ListData, the list handed to the adapter, so
				// the tapped row and the bean should line up.
				intent.putExtra("app_bei_dianzan_user", ListData.get(position).getName());
				startActivity(intent);
			}
		});
		getListData();
	}

	private void getListData() {
		RequestParams params = new RequestParams("http://rio-server.example/ZanPerpleList");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Expects a JSON object whose result array holds objects with string fields
					// name, all_zan and content; a missing field throws and ends the loop, keeping
					// the rows already added.
					JSONArray list = new JSONObject(result).getJSONArray("result");
					for (int i = 0; i < list.length(); i++) {
						DianZanListBean dianZanListBean = new DianZanListBean();
						dianZanListBean.setName(list.getJSONObject(i).getString("name"));
						dianZanListBean.setAll_zan(list.getJSONObject(i).getString("all_zan"));
						dianZanListBean.setContent(list.getJSONObject(i).getString("content"));
						ListData.add(dianZanListBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a JSONException, so the list still refreshes with whatever rows
				// were parsed before the failure.
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure or cancellation only shows a toast; ListData stays empty and
				// no refresh message is sent.
				Toast.makeText(x.app(), "获取点赞榜失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "获取点赞榜失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Every message triggers a refresh, whether it comes from the fetch callback or from the
	 * adapter that holds this handler; msg.what is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dianZanListAdapter.notifyDataSetChanged();
		};
	};
}
