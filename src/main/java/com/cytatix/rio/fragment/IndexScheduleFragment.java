/*
 * Shows the watch-point text for one schedule page: onCreateView inflates the layout, binds
 * watchpoint_tv, then scans the shared Constants.arrayListWatchPoint for entries whose type equals
 * the string named by getTitle and copies their content into the text view.
 */
package com.cytatix.rio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatix.rio.R;
import com.cytatix.rio.activity.Constants;

public class IndexScheduleFragment extends Fragment {

    private TextView watchpoint_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_schedule_suaijiao,null);
        initView(view);
        // The loop does not stop at a match, so the last matching entry wins; an empty list or no
        // match leaves the text as inflated.
        for (int i = 0; i < Constants.arrayListWatchPoint.size(); i++) {
            if (Constants.arrayListWatchPoint.get(i).getType().equals(getString(getTitle()))){
                watchpoint_tv.setText(Constants.arrayListWatchPoint.get(i).getContent());
            }
        }
        return view;

    }

    /**
     * 本页项目的标题，也是看点的类型
     */
    protected int getTitle() {
        return R.string.title_schedule_S;
    }

    private void initView(View view) {
        watchpoint_tv= (TextView) view.findViewById(R.id.watchpoint_tv);
    }
}
