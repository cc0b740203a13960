/*
 * Handles the QQ profile reply that follows login. It copies the profile fields into shared
 * preferences, merges them with the token and openid saved earlier by LoginListener into a User,
 * and uploads that as JSON in a GET parameter. The server's StateCode decides the outcome: 200 or
 * 404 count as a successful login. Any other code, an unparsable reply or a network error shows a
 * failure toast and clears the stored user data.
 */
package com.cytatix.rio.adapter;

import android.content.Context;
import android.widget.Toast;

import com.cytatix.rio.utils.AppSharePreferenceUtil;
import com.cytatix.rio.utils.DaoUtil;
import com.cytatix.rio.utils.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetUserInfoListener implements IUiListener {

	private Context mContext;

	public GetUserInfoListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onComplete(Object reponse) {
		AppSharePreferenceUtil userSharePreference=AppSharePreferenceUtil.getInstance(mContext);
		JSONObject user_json;
		try {
				// Fields are saved one by one, so if a later key such as figureurl_qq_1 is
				// missing, the JSONException skips the upload but the earlier preference writes
				// stay.
				user_json = new JSONObject(reponse.toString());
				userSharePreference.setString("nickname",user_json.getString("nickname"));
				userSharePreference.setString("gender",user_json.getString("gender"));
				// Province and city are joined with no separator, so "A" and "B" are stored as
				// "AB".
				userSharePreference.setString("address",user_json.getString("province")+user_json.getString("city"));
				userSharePreference.setString("figureurl",user_json.getString("figureurl"));
				userSharePreference.setString("figureurl_qq_1",user_json.getString("figureurl_qq_1"));
				User user=new User();
				// Empty strings are used if LoginListener has not stored these values yet.
				user.setAccess_token(userSharePreference.getString("access_token",""));
				user.setExpires_in(userSharePreference.getString("expires_in",""));
				user.setOpenid(userSharePreference.getString("openid",""));
				user.setNickname(user_json.getString("nickname"));
				user.setGender(user_json.getString("gender"));
				user.setAddress(user_json.getString("province")+user_json.getString("city"));
				user.setFigureurl(user_json.getString("figureurl"));
				user.setFigureurl_qq_1(user_json.getString("figureurl_qq_1"));
				JSONObject upload=DaoUtil.UserToJSONObject(user);
				RequestParams params = new RequestParams("http://rio-server.example/UserInfo");
				params.addParameter("user_json", upload.toString());
				x.http().get(params, new Callback.CommonCallback<String>(){
					@Override
					public void onSuccess(String result){
						try {
							LogUtil.e(result);
							JSONObject json = new JSONObject(result);
							// A 404 is treated the same as a 200 here.
							if(json.getString("StateCode").equals("200")||json.getString("StateCode").equals("404")){
								Toast.makeText(x.app(), "登录成功", Toast.LENGTH_LONG).show();
							} else {
								// Routing through onError means a rejected reply also clears the
								// saved user data, just as a failed connection does.
								onError(null, false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onError(e, false);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(x.app(), "连接服务器失败，请重试", Toast.LENGTH_LONG).show();
						AppSharePreferenceUtil.getInstance(mContext).clearnUserData();
					}

					@Override
					public void onFinished() {}

					@Override
					public void onCancelled(Callback.CancelledException cex) {}
				});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onError(UiError uiError) {
		LogUtil.e("获取用户资料错误:"+uiError.toString());
	}

	@Override
	public void onCancel() {
	}

}
