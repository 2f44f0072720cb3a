/*
 * Handles the server's answer to a phone registration. Code 0 toasts success, saves msg as the
 * account name with the typed password, and puts a new login dialog into the owner's SdkDialog;
 * any other code only toasts failure.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

/**
 * Answer of the phone registration: msg names the new account, which the login dialog then offers.
 */
final class RegisterCallback extends HttpCallback {
	private RegisterPwdDialog owner;
	private final String password;

	RegisterCallback(RegisterPwdDialog owner, Activity activity, String loadingMessage, String password) {
		super(activity, loadingMessage);
		this.owner = owner;
		this.password = password;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if (code == 0) {
			ToastUtil.show(owner.context,
					owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_regist_success")));
			AccountDbHelper.saveAccount(owner.context, msg, password);
			new LoginDialog(owner.sdkDialog, ResourceUtil.getLayoutId(owner.context, "sh_login_dialog"));
		} else {
			ToastUtil.show(owner.context,
					owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_regist_fail")));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// The request itself failed rather than being refused: this only toasts the message, and
		// the registration screen stays.
		ToastUtil.show(owner.context, "msg=" + msg);
	}
}
