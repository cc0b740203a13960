/*
 * Builds the JSON object sent to the server for a signed-in user, copying each of User's eight
 * fields under its own name; with org.json a null field leaves its key out.
 */
package com.cytatix.rio.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoUtil {
	/**
	 * 用户转为上传服务器的JSON
	 */
	public static JSONObject UserToJSONObject(User user) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("access_token", user.getAccess_token());
		json.put("expires_in", user.getExpires_in());
		json.put("openid", user.getOpenid());
		json.put("nickname", user.getNickname());
		json.put("gender", user.getGender());
		json.put("address", user.getAddress());
		json.put("figureurl", user.getFigureurl());
		json.put("figureurl_qq_1", user.getFigureurl_qq_1());
		return json;
	}
}
