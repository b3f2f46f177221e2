/*
 * Stand-in for the bundled ad SDK's checksum helper (ad services are not rebuilt): MD5 as hex.
 */
package com.galribex.util;

import java.security.MessageDigest;

public class Checksum {

	public static String hash(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
