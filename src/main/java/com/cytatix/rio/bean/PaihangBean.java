/*
 * One medal-table row as parsed by TotalScheduleFragment: a country and its gold, silver and
 * bronze counts, kept as strings as the server sends them, so any total must parse them first.
 */
package com.cytatix.rio.bean;

public class PaihangBean {
	private String country;
	private String gold;
	private String silver;
	private String bronze;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getSilver() {
		return silver;
	}

	public void setSilver(String silver) {
		this.silver = silver;
	}

	public String getBronze() {
		return bronze;
	}

	public void setBronze(String bronze) {
		this.bronze = bronze;
	}
}
