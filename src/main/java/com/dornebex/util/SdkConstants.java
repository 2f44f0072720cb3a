package com.dornebex.util;

/**
 * Values that SDKEntry.initSDK fills and the 921 requests send.
 */
public class SdkConstants {
	public static boolean debug = false;
	public static String appId = "1001";
	public static String channelId = "921";
	public static String deviceId = "";
	public static String version = "";
}
