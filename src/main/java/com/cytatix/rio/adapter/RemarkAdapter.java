/*
 * Lists remarks about one user, each row showing its author, time, text and like count, and lets
 * the count be raised by tapping it. A tap posts the row's author and time together with the fixed
 * user this adapter was built for. On success, the bean's count is incremented in place and
 * message 0 is sent to the owner's Handler. Unlike the people list, there is no per-day limit and
 * no success toast.
 */
package com.cytatix.rio.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.bean.RemarkBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RemarkAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<RemarkBean> mListData;
	/**
	 * The user whose remarks are shown; it is sent with every like request.
	 */
	private String app_bei_dianzan_user;
	private Handler mHandler;

	public RemarkAdapter(Context context, String app_bei_dianzan_user, ArrayList<RemarkBean> mListData, Handler mHandler) {
		this.context = context;
		this.mListData = mListData;
		this.app_bei_dianzan_user = app_bei_dianzan_user;
		this.mHandler = mHandler;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_about_remark, null);
			holder = new ViewHolder();
			holder.who = (TextView) convertView.findViewById(R.id.who);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// rebound on every call so recycled rows act on their current position
		holder.remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addOil(position, holder.remark);
			}
		});
		holder.who.setText(mListData.get(position).getApp_user());
		// The literal time "now" is shown as a just-now label instead of being parsed.
		if(mListData.get(position).getTime().equals("now")){
			holder.time.setText("刚刚");
		}else{
			// Formats the day, hour and minute only, so month and year are not shown.
			SimpleDateFormat sdf = new SimpleDateFormat("dd日HH时mm分");
			Log.e("test", mListData.get(position).getTime());
			// Date(String) parses with Date.parse, so text it cannot parse throws
			// IllegalArgumentException.
			Date date = new Date(mListData.get(position).getTime());
			holder.time.setText(sdf.format(date));
		}
		holder.content.setText(mListData.get(position).getContent());
		holder.remark.setText(mListData.get(position).getRemark());
		return convertView;
	}

	private void addOil(final int position, final TextView remark) {
		RequestParams params = new RequestParams("http://rio-server.example/DianzanRemark");
		params.addBodyParameter("app_user", mListData.get(position).getApp_user());
		params.addBodyParameter("app_bei_dianzan_user", app_bei_dianzan_user);
		// The time is sent in its stored form, not the formatted text on screen, so a row marked
		// "now" sends "now".
		params.addBodyParameter("time", mListData.get(position).getTime());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Assumes the count is an integer string, so "7" becomes "8"; otherwise
				// Integer.valueOf throws before the handler is signalled.
				int now=Integer.valueOf(mListData.get(position).getRemark())+1;
				mListData.get(position).setRemark(""+now);
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
			}

		});
	}

	public final class ViewHolder {
		TextView who;
		TextView time;
		TextView remark;
		TextView content;
	}

}
