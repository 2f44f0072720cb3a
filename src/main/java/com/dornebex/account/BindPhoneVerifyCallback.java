/*
 * Reports the result of BindPhoneDialog's phone-binding verify request, with a success toast for
 * code 0 and a failure toast for -1.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class BindPhoneVerifyCallback extends HttpCallback {
	
	private BindPhoneDialog dialog;

	BindPhoneVerifyCallback(BindPhoneDialog dialog, Activity activity, String loadingMessage) {
		super(activity, loadingMessage);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resultCode, String msg) {

		System.out.println("code="+resultCode+",msg="+msg);

		// Codes other than 0 and -1 produce no toast.
		if(resultCode == 0) {
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_band_phone_success")));
		}
		else if(resultCode == -1){
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_band_phone_fail")));
		}
	}

	@Override
	public final void onError(int resultCode, String msg) {
		// Transport errors show the raw message text.
		ToastUtil.show(dialog.context, "msg=" + msg);
	}
}
