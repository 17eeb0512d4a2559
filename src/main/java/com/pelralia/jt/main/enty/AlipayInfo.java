/*
 * Holds payee account details as strings in the nested DataBean; the outer class has no members of
 * its own.
 */
package com.pelralia.jt.main.enty;

/**
 * 收款账号（支付宝）
 */
public class AlipayInfo {

	/**
	 * Each field has a getter and a setter named after it, the bean shape that fastjson-style JSON
	 * mapping needs to fill it field by field.
	 */
	public static class DataBean {
		private String str;
		private String realname;
		private String alipay;
		private String img;
		private String bj_img;

		public String getStr() {
			return str;
		}

		public void setStr(String str) {
			this.str = str;
		}

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getAlipay() {
			return alipay;
		}

		public void setAlipay(String alipay) {
			this.alipay = alipay;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getBj_img() {
			return bj_img;
		}

		public void setBj_img(String bj_img) {
			this.bj_img = bj_img;
		}
	}
}
