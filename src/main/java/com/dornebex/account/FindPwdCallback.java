/*
 * Reports the result of the password recovery request sent by FindPwdDialog. On success it reads
 * the dialog's accountType to choose between the email and phone message.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class FindPwdCallback extends HttpCallback {
	
	private FindPwdDialog dialog;

	FindPwdCallback(FindPwdDialog dialog, Activity activity, String loadingMessage) {
		super(activity, loadingMessage);
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int resultCode, String msg) {

		System.out.println("code="+resultCode+",msg="+msg);

        if (resultCode == 0) {
        	// accountType is set to mail or phone before each request, so one of these branches
        	// runs; with its initial empty value neither would.
        	if(dialog.accountType.equals("mail")){
        		ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_mail")));
        	}else if(dialog.accountType.equals("phone")){
        		ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_phone")));
        	}
		}
        else if(resultCode == -1){
        	// Each listed failure code, -1, -2, -10 and -11, has its own message. Any other code
        	// shows nothing.
        	ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_fail")));
		}
        else if(resultCode == -2){
        	ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_param_error")));
		}
        else if(resultCode == -10){
        	ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_email_error")));
		}
        else if(resultCode == -11){
        	ToastUtil.show(dialog.context, dialog.context.getString(ResourceUtil.getStringId(dialog.context, "shsdk_find_pwd_phone_error")));
		}
	}

	@Override
	public final void onError(int resultCode, String msg) {
		
		 // Transport errors show the raw message text.
		 ToastUtil.show(dialog.context, "msg=" + msg);

	}
}
