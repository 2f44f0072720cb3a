/*
 * Holds one shared SDKEntry. initSDK fills the device id, app version and debug flag in
 * SdkConstants and reports through InitCallback. getInstance creates the entry on first use. pay
 * forwards an order to the payment endpoint and maps the answer onto PayCallback.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.provider.Settings;

import com.dornebex.login.LoginHandler;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SdkConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the 921 SDK: its start and its payment.
 */
public class SDKEntry {
	private static SDKEntry instance;

	public LoginHandler loginHandler;

	public static SDKEntry initSDK(Activity activity, boolean landscape, InitCallback callback, boolean debug) {
		try {
			// Created before the lookups, so a non-null entry is returned even after an init
			// error; each initSDK call replaces the earlier entry.
			instance = new SDKEntry();
			SdkConstants.deviceId = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			SdkConstants.version = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName;
			SdkConstants.debug = debug;
		} catch (Exception e) {
			// Any exception in the lookups reports onInitError and skips onInitSuccess; this
			// method never calls onInitFailed.
			callback.onInitError(e.toString());
			return instance;
		}
		callback.onInitSuccess(0, "init success");
		return instance;
	}

	public static SDKEntry getInstance(Activity activity) {
		if (instance == null) {
			instance = new SDKEntry();
		}
		return instance;
	}

	/** Posts the order to the 921 server; code 0 means paid. */
	public void pay(HashMap<String, Object> params, final PayCallback callback, Activity activity) {
		HashMap<String, String> order = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Every value is sent as text; a null value becomes the string null.
			order.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/pay/order", order, new HttpCallback(activity,
				activity.getString(ResourceUtil.getStringId(activity, "shsdk_pay_ing"))) {

			@Override
			public void onSuccess(int code, String msg) {
				// Server code 0 is success and any other server code is onPayFailed; a failed
				// request goes to onPayError with only its message.
				if (code == 0) {
					callback.onPaySuccess(code, msg);
				} else {
					callback.onPayFailed(code, msg);
				}
			}

			@Override
			public void onError(int code, String msg) {
				callback.onPayError(msg);
			}
		});
	}
}
