/*
 * Receives the QQ login result and extracts the access token, expiry and openid. When all three
 * are non-empty, it stores them, installs them on the shared Tencent instance, marks the user as
 * logged in and requests the profile, whose reply GetUserInfoListener handles.
 */
package com.cytatix.rio.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.cytatix.rio.activity.Constants;
import com.cytatix.rio.utils.AppSharePreferenceUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class LoginListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		// Assumes the response is a JSONObject; the boolean result of initOpenidAndToken is
		// discarded.
		initOpenidAndToken((JSONObject) response);
	}

	/**
	 * 初始化openid和token
	 * @param jsonObject
	 */
	public boolean initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_EXPIRES_IN);
			String openId = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				AppSharePreferenceUtil userSharePreference = AppSharePreferenceUtil.getInstance(x.app());
				userSharePreference.setString("openid", openId);
				userSharePreference.setString("access_token", token);
				userSharePreference.setString("expires_in", expires);
				// The token and openid must be set on mTencent before getUserInfo runs, because it
				// builds its request from mTencent.getQQToken().
				Constants.mTencent.setAccessToken(token, expires);
				Constants.mTencent.setOpenId(openId);
				AppSharePreferenceUtil.getInstance(x.app()).setBoolean("islogin", true);
				getUserInfo();
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private void getUserInfo() {
		UserInfo mInfo = new UserInfo(x.app(), Constants.mTencent.getQQToken());
		mInfo.getUserInfo(new GetUserInfoListener(x.app()));
	}

	@Override
	public void onError(UiError uiError) {
		Toast.makeText(x.app(), "获取用户信息发生错误", Toast.LENGTH_SHORT).show();
		LogUtil.e("UiError:" + uiError.toString());
	}

	@Override
	public void onCancel() {
	}

}
