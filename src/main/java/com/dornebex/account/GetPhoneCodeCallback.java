/*
 * Handles the reply to BindPhoneDialog's verification-code request. On success it writes the
 * returned code and a new countdown timer into the dialog; on the known failure codes it toasts a
 * reason.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class GetPhoneCodeCallback extends HttpCallback {
	
	private BindPhoneDialog dialog;

	GetPhoneCodeCallback(BindPhoneDialog dialog, Activity activity, String loadingMessage) {
		super(activity, loadingMessage);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resultCode, String msg) {

		System.out.println("code="+resultCode+",msg="+msg);

        if (resultCode == 0) {
            // keep the returned code and start the resend countdown
            dialog.phoneCode = msg;
            // The button stays disabled until CodeCountDownTimer.onFinish, which comes after 60000
            // ms with a tick every 1000 ms.
            dialog.getCodeButton.setEnabled(false);
            dialog.getCodeButton.setText("60s");
            // A fresh timer is built on each success. The qualified new is needed because the
            // timer is an inner class of the dialog.
            dialog.codeTimer = dialog.new CodeCountDownTimer(60000, 1000);
            dialog.codeTimer.start();
        }
        else if(resultCode == -1){
			// The known failure codes -1, -7, -8 and -9 each show their own toast; other codes
			// show nothing.
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_get_phone_code_fail")));
		}
        else if(resultCode == -7){
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_band_phone_hasband")));
		}
        else if(resultCode == -8){
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_band_account_hasband")));
		}
        else if(resultCode == -9){
			ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_band_pwd_error")));
		}
	}

	@Override
	public final void onError(int resultCode, String msg) {
		
        ToastUtil.show(dialog.context, "msg=" + msg);
	}
}
