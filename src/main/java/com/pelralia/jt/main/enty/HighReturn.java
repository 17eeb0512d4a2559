/*
 * A product's title, image URL and price, all strings; HighReturnAdapter.bindGoods displays them,
 * and MyFavorite inherits the same fields.
 */
package com.pelralia.jt.main.enty;

/**
 * 商品
 */
public class HighReturn {
	private String title;
	private String img;
	private String price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
