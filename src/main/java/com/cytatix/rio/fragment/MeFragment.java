/*
 * Builds the profile tab: it shows a shared like count fetched from the server, lets a logged-in
 * user send one like per calendar day, checks for a newer app version and opens the about and
 * like-list screens. The once-a-day rule rests on the dianzan_day preference, a yyyy-MM-dd string
 * that initData compares with today to set the tips label and that the like click handler compares
 * again before calling dianZan; only a successful like post writes it. all_zan is set by the count
 * request and raised locally after each successful like. Login goes through Constants.mTencent,
 * and onActivityResult passes results to the same loginListener that login created.
 */
package com.cytatix.rio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatix.rio.R;
import com.cytatix.rio.activity.AboutMeActivity;
import com.cytatix.rio.activity.AboutRioActivity;
import com.cytatix.rio.activity.Constants;
import com.cytatix.rio.activity.DianZanListActivity;
import com.cytatix.rio.adapter.LoginListener;
import com.cytatix.rio.utils.AppSharePreferenceUtil;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeFragment extends Fragment {

    private RelativeLayout dianzan_layout;


    private TextView tips;
    private TextView guest;
    private TextView list_tv;
    private TextView about_rio;
    private TextView about_me;
    private TextView add_oil_for_china_count;
    //获得的点赞数量
    private int all_zan;
    /**
     * Set only in login and kept as a field so onActivityResult can pass the login result to the
     * same listener; null until login starts a flow.
     */
    private LoginListener loginListener;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }
    public MeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_me, container, false);
        initView(view);
        // initView has to run first, because initData writes to tips and its count request writes
        // to add_oil_for_china_count, and both are looked up in initView.
        initData();


        return view;
    }

    private void initData() {
        //获取本地存储的点赞日期
        String dianzan_day= AppSharePreferenceUtil.getInstance(x.app()).getString("dianzan_day","-1");
        // The stored day and today are compared as plain yyyy-MM-dd strings, so a like from any
        // earlier day, or the -1 default when nothing was ever stored, leaves tips with its layout
        // text.
        String now_day=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (dianzan_day.equals(now_day)){
            tips.setText("已点赞");
        }
        initAllZanforChina();
    }

    /*
   *获取获得的点赞个数
   */
    private void initAllZanforChina() {
        // Asynchronous GET for the shared total; the response body is parsed as an integer into
        // all_zan, which dianZan raises after each successful like, and is shown unchanged in the
        // count view.
        RequestParams params = new RequestParams("http://rio-api.example/AllZanforChina");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                all_zan = Integer.valueOf(result);
                add_oil_for_china_count.setText(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error or cancel the count view is not set and all_zan keeps its prior value,
                // which is 0 for a fresh instance.
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Reads this app's own PackageInfo so the update check can use its versionName; any exception
     * is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    private void initView(View view) {
        tips= (TextView) view.findViewById(R.id.tips);
       guest= (TextView) view.findViewById(R.id.guest);
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update check: the response is JSON whose update field and the installed
                // versionName are both parsed as doubles, and updateUrl is opened only when the
                // server's number is larger.
                RequestParams params = new RequestParams("http://rio-api.example/GetUpdate");
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("rio_app",s);
                        try {
                            JSONObject jb=new JSONObject(s);

                            String updateVersion = jb.getString("update");
                            Double version = Double.valueOf(updateVersion);
                            Double nowversion= Double.valueOf(getPackageInfo(getContext()).versionName);
                            Log.e("rio_app",nowversion+":"+version);
                            // Example: update 1.3 against installed 1.2 gives about 0.1, above
                            // zero, so the view intent for updateUrl starts; equal values give 0
                            // and the up-to-date toast.
                            if (version - nowversion > 0) {
                               Uri uri = Uri.parse(jb.getString("updateUrl"));
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            } else {
                                Toast.makeText(x.app(), "已经是最新版。。", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(x.app(), "获取版本失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Toast.makeText(x.app(), "获取版本失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Toast.makeText(x.app(), "获取版本失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        list_tv= (TextView) view.findViewById(R.id.list_tv);
        add_oil_for_china_count= (TextView) view.findViewById(R.id.add_oil_for_china_count);
        dianzan_layout= (RelativeLayout) view.findViewById(R.id.dianzan_layout);
        about_rio= (TextView) view.findViewById(R.id.about_rio);
        about_me= (TextView) view.findViewById(R.id.about_me);
        about_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AboutMeActivity.class));
            }
        });
        about_rio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),AboutRioActivity.class));
            }
        });
        list_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), DianZanListActivity.class));
            }
        });

                // islogin is read from preferences on every click rather than held in a field.
                dianzan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录过了
                boolean islogin = AppSharePreferenceUtil.getInstance(x.app()).getBoolean("islogin", false);
                if (islogin) {
                    //获取本地点赞日期
                    String dianzan_day = AppSharePreferenceUtil.getInstance(x.app()).getString("dianzan_day","-1");
                    //获取今天的日期
                    String now_day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    // Because the check compares strings, the -1 default on a first-ever like
                    // never equals today, so the like goes ahead.
                    if (!now_day.equals(dianzan_day)) {
                        // 若今天没点赞，进行点赞
                        dianZan();
                    } else {
                        // 若今天已点赞
                        Toast.makeText(x.app(), "今天已点赞，请明天继续", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 用户没有登录，先登录
                    login();
                }
            }
        });
    }

    /**
     * Starts the login flow only when there is no valid session; with a valid one nothing happens
     * here. The scope string asks for simple user info, and the new listener is kept for
     * onActivityResult.
     */
    private void login() {
        if (!Constants.mTencent.isSessionValid()) {
            loginListener = new LoginListener();
            Constants.mTencent.login(this, "get_simple_userinfo", loginListener);
        }
    }
    /**
     * Posts one like with who set to the stored nickname, or kong when none is stored. Only
     * onSuccess raises all_zan, updates the count and tips views and records today in dianzan_day,
     * so a failed or cancelled post leaves today still open for a like. Example: a fetched total
     * of 41 shows 42 after success.
     */
    private void dianZan() {
        RequestParams params = new RequestParams("http://rio-api.example/AllZanforChina");
        params.addBodyParameter("who", AppSharePreferenceUtil.getInstance(getActivity()).getString("nickname","kong"));
        Log.e("rio_app",AppSharePreferenceUtil.getInstance(getActivity()).getString("nickname","kong"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                all_zan++;
                add_oil_for_china_count.setText("" + all_zan);
                tips.setText("已点赞");
                Toast.makeText(x.app(), "恭喜你 点赞成功", Toast.LENGTH_SHORT).show();
                // Saved last, using the date when the response arrives, which is the value both
                // initData and the click handler compare against.
                AppSharePreferenceUtil.getInstance(getActivity()).setString("dianzan_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "点赞失败 请稍后再点", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Passes the result of the login screen to the SDK together with loginListener, which
            // receives the outcome of the flow started in login.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
