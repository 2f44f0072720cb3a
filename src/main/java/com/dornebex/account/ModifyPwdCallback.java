/*
 * Handles the server reply to a password-change request sent by ModifyPwdDialog. Code 0 shows a
 * success toast and stores the new password both in the "deepsea" preferences and in the local
 * user table for that name, so the login screen prefills it and lists it. Codes -1 and -2 show
 * failure and parameter-error toasts, and any other code shows nothing.
 */
package com.dornebex.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class ModifyPwdCallback extends HttpCallback {
	private final String	newPassword;
	private final String	userName;
	private ModifyPwdDialog	owner;

	ModifyPwdCallback(ModifyPwdDialog owner, Activity activity, String loadingMessage, String password, String name) {
		super(activity, loadingMessage);
		this.owner = owner;
		newPassword = password;
		userName = name;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if (code == 0) {
			ToastUtil.show(owner.context,
					owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_modify_pwd_success")));
			// save to sp
			SharedPreferences sp = owner.context.getSharedPreferences("deepsea", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("password", newPassword);
			edit.commit();
			// save to db
			SQLiteDatabase database = new AccountDbHelper(owner.context).getReadableDatabase();
			try {
				database.execSQL("update user set time = ?,pwd = ? where name = ?",
						new Object[] { String.valueOf(System.currentTimeMillis()), newPassword, userName });
			} catch (Exception e) {}
			database.close();
		} else if (code == -1) {
			ToastUtil.show(owner.context,
					owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_modify_pwd_fail")));
		} else if (code == -2) {
			ToastUtil.show(owner.context,
					owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_http_param_error")));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(owner.context, "msg=" + msg);
	}

}
