/*
 * An immutable message-centre row: all six fields are fixed in the constructor, and icon is a
 * drawable resource id that MyMessageAdapter sets directly.
 */
package com.pelralia.jt.main.enty;

/**
 * 消息中心的一行
 */
public class MyMessage {
	private final int icon;
	private final String title;
	private final String time;
	private final String msg;
	private final String id;
	private final String type;

	public MyMessage(int icon, String title, String time, String msg, String id, String type) {
		this.icon = icon;
		this.title = title;
		this.time = time;
		this.msg = msg;
		this.id = id;
		this.type = type;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getMsg() {
		return msg;
	}
}
