/*
 * Shows news titles and opens the full item on tap. onCreateView inflates the layout, initView
 * wires an ArrayAdapter of titles and a click listener, and getListData fetches the items. Each
 * parsed NewsBean is appended to ListData and its title to the adapter in the same step. Keeping
 * both in step lets a click at position n pass ListData.get(n) to NewsDeatailActivity as the data
 * extra.
 */
package com.cytatix.rio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.activity.NewsDeatailActivity;
import com.cytatix.rio.bean.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新闻
 */
public class NewsFragment extends Fragment {

    private ListView lv_news;
    /**
     * Parallel to the adapter's titles: index i here is row i on screen, which the click listener
     * relies on.
     */
    private ArrayList<NewsBean> ListData = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Factory taking no arguments; it sets no Bundle, so the result is the same as calling the
     * constructor directly.
     */
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initView(view);
        // Runs after initView because the callback writes into the adapter created there.
        getListData();
        return view;
    }

    private void initView(View view) {
        lv_news = (ListView) view.findViewById(R.id.lv_news);
        // Without a backing list the adapter keeps its own copy of the titles, and each add
        // refreshes the ListView.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lv_news.setAdapter(adapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), NewsDeatailActivity.class);
                // NewsBean is Serializable, so the title and content travel together in the Intent
                // under the key data.
                intent.putExtra("data", ListData.get(position));
                startActivity(intent);
            }
        });
    }

    private void getListData() {
        RequestParams params = new RequestParams("http://rio-api.example/GetNews");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parses a result array of objects with string title and content; a malformed
                    // item throws and stops the loop, but items before it stay listed.
                    JSONArray list = new JSONObject(result).getJSONArray("result");
                    for (int i = 0; i < list.length(); i++) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.setTitle(list.getJSONObject(i).getString("title"));
                        newsBean.setContent(list.getJSONObject(i).getString("content"));
                        // Both lists grow together, one entry per item, which keeps their
                        // positions aligned for the click listener.
                        ListData.add(newsBean);
                        adapter.add(newsBean.getTitle());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast; the list keeps whatever it had and no retry is made.
                Toast.makeText(x.app(), "获取新闻失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "获取新闻失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
