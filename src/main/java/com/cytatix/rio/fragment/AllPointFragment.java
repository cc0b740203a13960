/*
 * Lists the watch points of every sport and publishes them through Constants for other pages.
 * onCreateView inflates the layout, initView attaches an empty ArrayAdapter and resets
 * Constants.arrayListWatchPoint, then getListData fetches the points. Each parsed point goes both
 * into the shared static list and into the adapter as one two-line string. Anything reading the
 * static list sees it empty until the fetch succeeds.
 */
package com.cytatix.rio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.activity.Constants;
import com.cytatix.rio.bean.WatchPointBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 看点：获取各项目的看点，供各项目页使用
 */
public class AllPointFragment extends Fragment {

    private ListView lv_allpoint;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allpoint, container, false);
        initView(view);
        // Must follow initView: the callback adds to the adapter and to the static list, and both
        // are created there.
        getListData();
        return view;
    }

    private void initView(View view) {
        lv_allpoint = (ListView) view.findViewById(R.id.lv_allpoint);
        // No backing list is passed, so the adapter keeps its own items and each add both stores a
        // row and notifies the ListView by default.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lv_allpoint.setAdapter(adapter);
        // Replaces the shared list each time the view is created, so points from an earlier fetch
        // are dropped before the new fetch refills it.
        Constants.arrayListWatchPoint = new ArrayList<>();
    }

    private void getListData() {
        RequestParams params = new RequestParams("http://rio-api.example/GetWatchPoint");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects result to be an array of objects with string type and content; a
                    // missing key throws and stops the loop, keeping the points already added.
                    JSONArray list = new JSONObject(result).getJSONArray("result");
                    for (int i = 0; i < list.length(); i++) {
                        WatchPointBean watchPoint = new WatchPointBean();
                        watchPoint.setType(list.getJSONObject(i).getString("type"));
                        watchPoint.setContent(list.getJSONObject(i).getString("content"));
                        Constants.arrayListWatchPoint.add(watchPoint);
                        // Row text is the type, a newline, then the content, so type "A" with
                        // content "B" shows as "A\nB"; the tests compare against exactly this
                        // form.
                        adapter.add(watchPoint.getType() + "\n" + watchPoint.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only toast through the application context; both lists stay as they
                // were and no retry is made.
                Toast.makeText(x.app(), "获取看点失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "获取看点失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
