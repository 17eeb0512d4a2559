/*
 * A brand or mall with name, banner URL, dp_id and rebate rate, all strings. HotBrandAdapter shows
 * the banner, the name and the rate, with the rate followed by "%".
 */
package com.pelralia.jt.main.enty;

/**
 * 品牌（也用于商城返利的商城）
 */
public class HotBrand {
	private String name;
	private String banner;
	private String dp_id;
	private String returnbili;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getDp_id() {
		return dp_id;
	}

	public void setDp_id(String dp_id) {
		this.dp_id = dp_id;
	}

	public String getReturnbili() {
		return returnbili;
	}

	public void setReturnbili(String returnbili) {
		this.returnbili = returnbili;
	}
}
