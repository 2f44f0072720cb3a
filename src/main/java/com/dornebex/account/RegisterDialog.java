/*
 * Fills the shared SdkDialog with the registration choice, and on a click replaces it with the
 * phone registration screen or the login dialog.
 */
package com.dornebex.account;

import android.content.Context;
import android.view.View;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.ResourceUtil;

/**
 * Choice of registration: by phone, or back to the login dialog.
 */
public final class RegisterDialog implements View.OnClickListener {
	private Context context;
	private SdkDialog sdkDialog;

	public RegisterDialog(SdkDialog dialog, int layoutId) {
		context = dialog.context;
		sdkDialog = dialog;
		dialog.setContentView(layoutId);
		dialog.findViewById(ResourceUtil.getId(context, "reg_phone_btn")).setOnClickListener(this);
		dialog.findViewById(ResourceUtil.getId(context, "reg_back_btn")).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Ids are looked up by name on each click; a click on any other view does nothing.
		if (v.getId() == ResourceUtil.getId(context, "reg_phone_btn")) {
			new RegisterPhoneDialog(sdkDialog, ResourceUtil.getLayoutId(context, "sh_phone_regist_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "reg_back_btn")) {
			new LoginDialog(sdkDialog, ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		}
	}
}
