/*
 * Posts the typed name and password to the login endpoint. A good answer remembers the account,
 * closes the dialog and reports success; otherwise it toasts and reports failure or error through
 * the given callback.
 */
package com.dornebex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.util.HashMap;

/**
 * Logs in with account name and password; a good login is remembered and closes the login dialog.
 */
public class AccountLoginHandler implements LoginHandler {

	@Override
	public void login(HashMap<String, Object> params, final Context context, final LoginCallback callback) {
		final String name = (String) params.get("uname");
		final String password = (String) params.get("pwd");
		// The map must hold uname, pwd, loginType and the Dialog under loginDialog. A missing
		// dialog only surfaces on success, when dismiss is called.
		final Dialog loginDialog = (Dialog) params.get("loginDialog");
		// The JSON array holds name, password, then login type, e.g. ["alice","pw1",type], and
		// goes Base64-encoded as the single param.
		String loginParams = ParamsBuilder.getRegisterAndLoginParams(new String[] { name, password },
				new String[] { (String) params.get("loginType") }, false);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("param", Utils.getBase64(loginParams));
		HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/user/login", paramsMap, new HttpCallback((Activity) context,
				context.getString(ResourceUtil.getStringId(context, "shsdk_login_ing"))) {

			@Override
			public void onSuccess(int code, String msg) {
				if (code == 0) {
					// Saving comes before dismiss and the callback, so a login dialog opened
					// afterwards already finds the account.
					AccountDbHelper.saveAccount(context, name, password);
					loginDialog.dismiss();
					callback.onLoginSuccess(code, msg);
				} else {
					ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_login_fail")));
					callback.onLoginFailed(code, msg);
				}
			}

			@Override
			public void onError(int code, String msg) {
				// A failed request toasts its message and reaches onLoginError, while the dialog
				// stays open.
				ToastUtil.show(context, "msg=" + msg);
				callback.onLoginError(msg);
			}
		});
	}
}
