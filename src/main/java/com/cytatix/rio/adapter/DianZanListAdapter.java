/*
 * Backs a ranked list of people who can be liked, one row per DianZanListBean, and sends a like
 * for a row when its button is pressed. Each click reads two shared-preference entries keyed by
 * the row's name, which allows at most one successful like per name per calendar day on this
 * device. Only a successful server reply increments the row's count in place, records the day, and
 * sends message 0 to the Handler supplied by the owner.
 */
package com.cytatix.rio.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.bean.DianZanListBean;
import com.cytatix.rio.utils.AppSharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DianZanListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<DianZanListBean> mListData;
	/**
	 * Receives an empty message 0 after each successful like; the adapter changes the bean in
	 * place and does not redraw itself.
	 */
	private Handler mHandler;

	public DianZanListAdapter(Context context,
			ArrayList<DianZanListBean> mListData,Handler mHandler) {
		this.context = context;
		this.mListData = mListData;
		this.mHandler=mHandler;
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
			convertView = mInflater.inflate(R.layout.list_item_dianzanlist, null);
			holder = new ViewHolder();
			holder.paihang = (TextView) convertView.findViewById(R.id.paihang);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.all_zan = (TextView) convertView.findViewById(R.id.all_zan);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.add_oil=(Button) convertView.findViewById(R.id.add_oil);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mListData.get(position).getName());
		holder.all_zan.setText(mListData.get(position).getAll_zan());
		holder.content.setText(mListData.get(position).getContent());
		// The rank shown is the row position plus one, so row 0 reads 1; it follows list order,
		// not any field of the bean.
		holder.paihang.setText(String.valueOf(position + 1));
		// The listener is replaced on each bind, so a recycled row acts on the position it now
		// shows.
		holder.add_oil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSharePreferenceUtil appSpUtil = AppSharePreferenceUtil.getInstance(context);
				boolean isdianzan = appSpUtil.getBoolean(mListData.get(position).getName(), false);
				// The last like day for this name is stored as yyyy-MM-dd; the default "-1" never
				// equals a formatted date, so a name that was never liked always passes the check.
				String dianzan_day = AppSharePreferenceUtil.getInstance(context).getString("dianzan_day_list" + mListData.get(position).getName(), "-1");
				// This is captured at click time and written on success, so a reply that arrives
				// after midnight still records the day of the click.
				final String now_day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				// Both the flag and the day must match to block the like; the flag stays true once
				// set, so the day string is what lets a like through again the next day.
				if (isdianzan && now_day.equals(dianzan_day)) {
					Toast.makeText(x.app(), "囧，明天再来为" + mListData.get(position).getName() + "点赞吧", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams("http://rio-server.example/ZanPerpleList");
					params.addBodyParameter("who", mListData.get(position).getName());
					Log.e("rio_debug",mListData.get(position).getName());
					// The liker is the saved nickname, or "kong" when none was stored.
					params.addBodyParameter("who_dian", AppSharePreferenceUtil.getInstance(context).getString("nickname","kong"));
					Log.e("rio_debug",AppSharePreferenceUtil.getInstance(context).getString("nickname","kong"));
					x.http().post(params, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							Toast.makeText(x.app(), "为" + mListData.get(position).getName() + "点赞成功", Toast.LENGTH_SHORT).show();
							// Assumes the count is an integer string, so "41" becomes "42"; any
							// other text makes Integer.valueOf throw here, before the handler is
							// signalled or the day is recorded.
							int now=Integer.valueOf(mListData.get(position).getAll_zan())+1;
							mListData.get(position).setAll_zan(""+now);
							mHandler.sendEmptyMessage(0);
							// The limit is recorded only after the server accepts, so failed or
							// cancelled requests leave it unset and the user can retry at once.
							AppSharePreferenceUtil.getInstance(context).setBoolean(mListData.get(position).getName(), true);
							AppSharePreferenceUtil.getInstance(context).setString("dianzan_day_list" + mListData.get(position).getName(), now_day);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFinished() {
						}
					});
				}
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		TextView paihang;
		TextView name;
		TextView all_zan;
		TextView content;
		Button add_oil;
	}

}
