package com.renrara.scanmaster.util;

import com.renrara.scanmaster.gs1.CodeUtil;

public class FormatUtil {

	/**
	 * null or "null" gives "", anything else comes back as it is.
	 */
	public static String RidNull(String strParam) {
		return CodeUtil.getRidOfNull(strParam);
	}
}
