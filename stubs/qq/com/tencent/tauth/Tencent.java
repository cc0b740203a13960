/*
 * Stand-in for the QQ sign-in SDK's com.tencent.tauth.Tencent, which can't be had here.
 * It signs in at once, with no screen: login answers its listener with a new token,
 * expiry and openid. Only the members that the app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final QQToken qqToken = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return qqToken.getAccessToken() != null && qqToken.getOpenId() != null;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		signIn(listener);
	}

	public void login(Fragment fragment, String scope, IUiListener listener) {
		signIn(listener);
	}

	private void signIn(IUiListener listener) {
		try {
			JSONObject response = new JSONObject();
			response.put(Constants.PARAM_ACCESS_TOKEN, UUID.randomUUID().toString());
			response.put(Constants.PARAM_EXPIRES_IN, "7776000");
			response.put(Constants.PARAM_OPEN_ID, UUID.randomUUID().toString());
			listener.onComplete(response);
		} catch (JSONException e) {
			listener.onError(new UiError());
		}
	}

	/** Signing in shows no screen here, so no result comes back to hand on. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public void setAccessToken(String token, String expires) {
		qqToken.setAccessToken(token, expires);
	}

	public void setOpenId(String openId) {
		qqToken.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return qqToken;
	}
}
