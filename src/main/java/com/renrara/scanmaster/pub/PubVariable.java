package com.renrara.scanmaster.pub;

import java.util.Locale;

/**
 * Values shared by the screens. The two addresses are settings (system properties
 * scanmaster.server and gs1.web.url) that default to the stand-in server on this machine.
 */
public class PubVariable {
	/** Base URL of the app's own server, ending in "/". */
	public static String SERVER_URL = System.getProperty("scanmaster.server", "http://localhost:8080/");
	/** The GS1 web search page. */
	public static String GS1_WEB_URL = System.getProperty("gs1.web.url", "http://localhost:8080/gs1/search");

	public static String ADViewKey = "";
	/** "1" shows the custom ad, anything else the banner. */
	public static String isUsedCustomAd = "0";
	public static String customAdImg = SERVER_URL + "ad/ad.png";
	public static String customAdApp = SERVER_URL + "ad/tuiguang.apk";

	public static String LANGUAGE = Locale.getDefault().getLanguage();
}
