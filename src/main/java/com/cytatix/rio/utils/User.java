/*
 * Holds one signed-in user's token and profile as plain strings. DaoUtil turns it into the upload
 * JSON, and its field names match the preference keys that AppSharePreferenceUtil.clearnUserData
 * removes.
 */
package com.cytatix.rio.utils;

/**
 * 登录的QQ用户
 */
public class User {
	private String access_token;
	/**
	 * Kept as text, not a number, so any expiry arithmetic has to parse it first.
	 */
	private String expires_in;
	/**
	 * The tests use the stored openid as the key to find the uploaded user on the server.
	 */
	private String openid;
	private String nickname;
	private String gender;
	private String address;
	private String figureurl;
	private String figureurl_qq_1;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFigureurl() {
		return figureurl;
	}

	public void setFigureurl(String figureurl) {
		this.figureurl = figureurl;
	}

	public String getFigureurl_qq_1() {
		return figureurl_qq_1;
	}

	public void setFigureurl_qq_1(String figureurl_qq_1) {
		this.figureurl_qq_1 = figureurl_qq_1;
	}
}
