/*
 * Sends a request on a new thread, parses a 200 reply as JSON, and posts the outcome to the main
 * thread. The callback gets onSuccess with the reply's code and msg, or onError with the HTTP
 * status or -1. The callback's loading dialog is shown before the thread starts and dismissed just
 * before the callback runs.
 */
package com.dornebex.util;

import android.os.Handler;
import android.os.Looper;

import com.dornebex.progress.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs a 921 request off the main thread while the loading dialog shows, and answers on the main
 * thread with the code and msg of the server's JSON reply.
 */
public class HttpClient {
	public static final int POST = 1;
	public static final int GET = 2;

	/** type POST sends params as a form; type GET requests url as it is. */
	public static void doPostAsync(final int type, final String url, final HashMap<String, String> params,
			final HttpCallback callback) {
		LoadingDialog.show(callback.activity, callback.message);
		// Bound to the main looper, so callbacks run on the main thread whichever thread called
		// doPostAsync.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				int code;
				String msg;
				boolean replied = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Any type but POST writes no body and keeps the connection's default method.
					if (type == POST) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						out.write(formOf(params).getBytes("UTF-8"));
						out.close();
					}
					// A non-200 status keeps that status and its reason phrase; a 500, for
					// example, reaches onError as 500 with the server's reason text.
					code = connection.getResponseCode();
					msg = connection.getResponseMessage();
					if (code == HttpURLConnection.HTTP_OK) {
						JSONObject reply = new JSONObject(read(connection.getInputStream()));
						// The reply must be a JSON object with an int code. Non-JSON text or a
						// missing code throws and becomes -1.
						code = reply.getInt("code");
						msg = reply.optString("msg");
						replied = true;
					}
					connection.disconnect();
				} catch (Exception e) {
					// Network failures also give -1, with the exception text as msg. A server-sent
					// code of -1 still goes to onSuccess, since replied is true.
					code = -1;
					msg = e.toString();
				}
				final int resultCode = code;
				final String resultMsg = msg;
				final boolean success = replied;
				mainHandler.post(new Runnable() {
					public void run() {
						// Dismissed first, so the loading dialog is gone before the callback
						// toasts or changes screens.
						LoadingDialog.dismiss();
						if (success) {
							callback.onSuccess(resultCode, resultMsg);
						} else {
							callback.onError(resultCode, resultMsg);
						}
					}
				});
			}
		}).start();
	}

	private static String formOf(HashMap<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Entries are joined in HashMap order, each key and value form-encoded; a null value
			// fails encoding and ends as -1.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return form.toString();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Collects all chunks before decoding as UTF-8, so a multibyte character split across two
		// 4096-byte reads stays whole.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
