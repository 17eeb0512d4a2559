/*
 * One income or expense entry whose title, amount and time are all kept as text and shown
 * unchanged by BillListAdapter.
 */
package com.pelralia.jt.main.enty;

/**
 * 收支明细
 */
public class Bill {
	private String title;
	private String money;
	private String time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
