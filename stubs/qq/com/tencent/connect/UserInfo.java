/*
 * Stand-in for the QQ sign-in SDK's com.tencent.connect.UserInfo, which can't be had here.
 * getUserInfo answers at once with the profile of the signed-in user; the nickname comes
 * from the system property qq.nickname where it is set.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		try {
			JSONObject profile = new JSONObject();
			profile.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
			profile.put("gender", "男");
			profile.put("province", "北京");
			profile.put("city", "海淀");
			profile.put("figureurl", "");
			profile.put("figureurl_qq_1", "");
			listener.onComplete(profile);
		} catch (JSONException e) {
			listener.onError(new UiError());
		}
	}
}
