/*
 * Handles the server reply to the email-binding request sent by BindEmailDialog. It uses the owner
 * dialog's context for its toasts, and the owner's sdk to close the account center on success.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class BindEmailCallback extends HttpCallback {
	
	/**
	 * Dialog whose context and sdk the replies use; it is set once by the constructor.
	 */
	private BindEmailDialog owner;

	BindEmailCallback(BindEmailDialog owner, Activity activity, String loadingMessage) {
		super(activity, loadingMessage);
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int resultCode, String msg) {

		System.out.println("code="+resultCode+",msg="+msg);

        // every non-zero code first shows the generic failure message
        if (resultCode != 0) {
			ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_band_email_fail")));
		}
		// Codes -9, -8, -7 and 1 add a specific toast after the generic one, so a -8 reply shows
		// two toasts. Any other non-zero code shows only the generic one.
		switch (resultCode) {
		case -9:
			ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_band_email_fail_9")));
			break;
		case -8:
			ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_band_email_fail_8")));
			break;
		case -7:
			ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_band_email_fail_7")));
			break;
        case 1:
    			ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_band_email_fail_1")));
    			break;
        // Success opens the bind tip dialog and then dismisses the SdkDialog that hosts the
        // account center.
        case 0:
			new BindTipDialog(owner.context, ResourceUtil.getStyleId(owner.context, "dialog")).show();
        	owner.sdk.dismiss();
        	break;
		default:
			break;
     }
	}

	@Override
	public final void onError(int resultCode, String msg) {

		// Transport errors show the raw message text rather than a resource string.
		ToastUtil.show(owner.context, "msg=" + msg);
	}
}
