/*
 * Holder for one remark: the remark field, content, time and posting app_user, all strings; the
 * tests show remark holding a like count such as "1".
 */
package com.cytatix.rio.bean;

public class RemarkBean {
	private String remark;
	private String content;
	private String time;
	private String app_user;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getApp_user() {
		return app_user;
	}

	public void setApp_user(String app_user) {
		this.app_user = app_user;
	}
}
