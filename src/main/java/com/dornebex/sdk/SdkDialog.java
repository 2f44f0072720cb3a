package com.dornebex.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.util.ResourceUtil;

/**
 * The one dialog that the 921 account screens take turns to fill; callback hears the login.
 */
public class SdkDialog extends Dialog {
	public Context context;
	public LoginCallback callback;

	public SdkDialog(Context context, LoginCallback callback) {
		super(context, ResourceUtil.getStyleId(context, "dialog"));
		this.context = context;
		this.callback = callback;
	}

	/** Shows the registration terms. */
	public void gotoRegistItem() {
		new AlertDialog.Builder(context)
				.setTitle(ResourceUtil.getStringId(context, "shsdk_regist_terms"))
				.setMessage(ResourceUtil.getStringId(context, "shsdk_regist_terms_text"))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
