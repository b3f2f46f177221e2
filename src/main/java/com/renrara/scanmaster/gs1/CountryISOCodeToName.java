package com.renrara.scanmaster.gs1;

import java.util.Locale;

public class CountryISOCodeToName {

	/**
	 * English name of an ISO 3166 alpha-2 country code; "" gives "".
	 */
	public static String getCountryNameByISOCode(String isoCode) {
		return new Locale("", isoCode).getDisplayCountry(Locale.ENGLISH);
	}
}
