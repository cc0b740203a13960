/*
 * Plain holder for one like-list row, filled by DianZanListActivity from server JSON; all_zan
 * stays a string, so callers parse it to do arithmetic.
 */
package com.cytatix.rio.bean;

public class DianZanListBean {
	private String name;
	private String all_zan;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAll_zan() {
		return all_zan;
	}

	public void setAll_zan(String all_zan) {
		this.all_zan = all_zan;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
