/*
 * Encodes text to UTF-8 bytes and decodes them back with the same charset.
 */
package com.pelralia.jt.main.utils;

import java.nio.charset.Charset;

public class ChangToUtf8 {

	/** 文本转为 UTF-8（"" 仍为 ""） */
	public static String getUTF8XMLString(String xml) {
		Charset utf8 = Charset.forName("UTF-8");
		return new String(xml.getBytes(utf8), utf8);
	}
}
