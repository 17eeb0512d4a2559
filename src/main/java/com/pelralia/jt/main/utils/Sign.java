/*
 * Turns string parts into an MD5 hex signature for NetAccess.
 */
package com.pelralia.jt.main.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 请求签名：各参数（键+值）排序后拼接，取 MD5 的十六进制
 */
public class Sign {

	public static String getSign(String... parts) {
		// Cloned so that sorting leaves the caller's array unchanged; "phone123" and "captch9"
		// join as "captch9phone123".
		String[] sorted = parts.clone();
		Arrays.sort(sorted);
		StringBuilder joined = new StringBuilder();
		for (String part : sorted) {
			joined.append(part);
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a byte such as -1 into 255, printed as "ff", which gives 32
				// lowercase hex digits in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
