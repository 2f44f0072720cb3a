/*
 * Checks HttpClient.doPostAsync's loading dialog and callbacks against the server, and that
 * LoadingDialog.d logs only in debug mode. request fires one call whose callback appends a line to
 * answers, asserts the loading dialog shows the given message, pumps the main looper until a new
 * line arrives and then asserts the dialog closed. Lines accumulate across calls, so each test
 * reads them by index.
 */
package com.dornebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Log;

import com.dornebex.progress.LoadingDialog;
import com.zenvenor.sdk.AppTestBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HttpClientTest extends AppTestBase {
	private final List<String> answers = new ArrayList<>();

	/** Sends a request and checks that the loading dialog shows until its answer. */
	private void request(int type, String url, HashMap<String, String> params) {
		HttpClient.doPostAsync(type, url, params, new HttpCallback(activity, "请稍候") {
			@Override
			public void onSuccess(int code, String msg) {
				answers.add(code + " " + msg);
			}

			@Override
			public void onError(int code, String msg) {
				answers.add("error " + code);
			}
		});
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("请稍候", text(loading, "id_tv_loadingmsg"));
		int n = answers.size();
		pump(() -> answers.size() > n);
		assertFalse(loading.isShowing());
	}

	@Test
	public void replyHttpErrorAndIoError() {
		HashMap<String, String> params = new HashMap<>();
		// The login body is built by ParamsBuilder and Base64-encoded under "param", for an
		// account the server lacks.
		params.put("param", Utils.getBase64(ParamsBuilder.getRegisterAndLoginParams(new String[] { "nobody", "x" },
				new String[] { "1" }, false)));
		request(HttpClient.POST, "http://sdk.example/user/login", params);
		// The server's reply code -1 and its message reach onSuccess, not onError.
		assertEquals("-1 wrong name or password", answers.get(0));
		request(HttpClient.GET, "http://sdk.example/missing", null);
		// An HTTP 404 reaches onError with the status as its code.
		assertEquals("error 404", answers.get(1));
		// With http.proxyPort set to 1 the connection fails, and the I/O error reaches onError as
		// -1.
		System.setProperty("http.proxyPort", "1");
		request(HttpClient.POST, "http://sdk.example/user/login", params);
		assertEquals("error -1", answers.get(2));
	}

	@Test
	public void logHelpersPrintOnlyInDebug() {
		LoadingDialog.d("quiet");
		// The flag is static and shared with later tests, so it is reset at once.
		SdkConstants.debug = true;
		LoadingDialog.d("loud");
		SdkConstants.debug = false;
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SHLog");
		assertEquals(1, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		// The message is prefixed with the calling class and method, then ": ".
		assertEquals(getClass().getName() + ".logHelpersPrintOnlyInDebug(): loud", logs.get(0).msg);
	}
}
