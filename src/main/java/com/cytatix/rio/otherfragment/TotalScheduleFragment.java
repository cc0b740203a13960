/*
 * Shows the medal table. onCreateView inflates the layout, keeps the ListView and starts
 * getListData. The success callback parses every country row into a fresh local list and only then
 * builds a PaihangListAdapter around it, so the list has no adapter at all until a response
 * arrives. An error or cancellation leaves it without one and shows a toast.
 */
package com.cytatix.rio.otherfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.adapter.PaihangListAdapter;
import com.cytatix.rio.bean.PaihangBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 奖牌榜
 */
public class TotalScheduleFragment extends Fragment {

    private ListView lv_paihang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_schedule, container, false);
        lv_paihang = (ListView) view.findViewById(R.id.lv_paihang);
        getListData();
        return view;
    }

    private void getListData() {
        RequestParams params = new RequestParams("http://rio-api.example/GetPaihang");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Local to each response; the adapter built below is the only thing that keeps a
                // reference to it.
                ArrayList<PaihangBean> ListData = new ArrayList<>();
                try {
                    // No sorting is done here; rows keep the order of the server's result array,
                    // and a missing key throws and ends the loop with the rows read so far.
                    JSONArray list = new JSONObject(result).getJSONArray("result");
                    for (int i = 0; i < list.length(); i++) {
                        PaihangBean paihangBean = new PaihangBean();
                        paihangBean.setCountry(list.getJSONObject(i).getString("country"));
                        paihangBean.setGold(list.getJSONObject(i).getString("gold"));
                        paihangBean.setSilver(list.getJSONObject(i).getString("silver"));
                        paihangBean.setBronze(list.getJSONObject(i).getString("bronze"));
                        ListData.add(paihangBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even when parsing stopped part way, so the rows read so far still show; the
                // tests wait for a non-null adapter to know the fetch has finished.
                lv_paihang.setAdapter(new PaihangListAdapter(getContext(), ListData));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the ListView keeps no adapter, so it shows nothing rather than an old
                // table.
                Toast.makeText(x.app(), "获取奖牌榜失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "获取奖牌榜失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
