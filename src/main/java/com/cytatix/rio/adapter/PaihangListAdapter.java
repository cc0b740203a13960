/*
 * Displays a medal table, one row per PaihangBean, showing rank, country, gold, silver and bronze
 * counts and their computed total. Rows are reused through a ViewHolder stored as the view's tag,
 * and unlike the other two list adapters here it has no click handling.
 */
package com.cytatix.rio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytatix.rio.R;
import com.cytatix.rio.bean.PaihangBean;

import java.util.ArrayList;

public class PaihangListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<PaihangBean> mListData;
	private Handler mHandler;

	public PaihangListAdapter(Context context,
			ArrayList<PaihangBean> mListData) {
		this.context = context;
		this.mListData = mListData;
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
		// A new row is inflated and its views are looked up only once; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_paihang, null);
			holder = new ViewHolder();
			holder.paihang = (TextView) convertView.findViewById(R.id.paihang);
			holder.country = (TextView) convertView.findViewById(R.id.country);
			holder.gold = (TextView) convertView.findViewById(R.id.gold);
			holder.silver = (TextView) convertView.findViewById(R.id.silver);
			holder.bronze = (TextView) convertView.findViewById(R.id.bronze);
			holder.all=(TextView) convertView.findViewById(R.id.all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rank comes from list position, so the list must already be in table order; position 0
		// shows 1.
		holder.paihang.setText(String.valueOf(position + 1));
		holder.country.setText(mListData.get(position).getCountry());
		holder.gold.setText(mListData.get(position).getGold());
		holder.silver.setText(mListData.get(position).getSilver());
		holder.bronze.setText(mListData.get(position).getBronze());
		// Each count must be an integer string or Integer.valueOf throws; for "3", "2" and "1" the
		// total is 6.
		int all_num=Integer.valueOf(mListData.get(position).getGold())+Integer.valueOf(mListData.get(position).getSilver())+Integer.valueOf(mListData.get(position).getBronze());
		holder.all.setText(""+all_num);
		return convertView;
	}

	public final class ViewHolder {
		TextView paihang;
		TextView country;
		TextView gold;
		TextView silver;
		TextView bronze;
		TextView all;
	}

}
