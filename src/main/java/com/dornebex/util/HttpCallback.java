package com.dornebex.util;

import android.app.Activity;

/**
 * Answer of a 921 request: the server's code and msg, or the failure of the request itself.
 * The loading dialog shows message on activity while the request runs.
 */
public abstract class HttpCallback {
	final Activity activity;
	final String message;

	public HttpCallback(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public abstract void onSuccess(int code, String msg);

	public abstract void onError(int code, String msg);
}
