/*
 * Handles the reply to checking the phone verification code in RegisterPhoneDialog. On code 0 the
 * reply message is kept as the owner's token, and the dialog moves to the set-password screen with
 * that token and the phone number. Codes -7 and -8 show already-bound toasts, and any other code
 * shows a generic wrong-code message.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class PhoneVerifyCallback extends HttpCallback {
        private RegisterPhoneDialog owner;

        PhoneVerifyCallback(RegisterPhoneDialog owner, Activity activity, String loadingMessage) {
            super(activity, loadingMessage);
            this.owner = owner;
        }

        @Override
        public final void onSuccess(int code, String msg) {
        	// msg carries the registration token on success, so it is not logged
        	System.out.println("code="+code);
            if (code == 0) {
                // The token is stored as the raw reply text; RegisterPwdDialog later parses it as
                // JSON and reads its token field.
                owner.token = msg;
                new RegisterPwdDialog(owner.sdkDialog, ResourceUtil.getLayoutId(owner.context, "sh_phone_regist_set_pwd"), owner.phoneNumber,
                		owner.token);
            }else if(code == -7){
            	ToastUtil.show(owner.context, 
                		owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_phone_has_band")));
            }else if(code== -8){
            	ToastUtil.show(owner.context, 
                		owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_account_has_band")));
            }else{
            	ToastUtil.show(owner.context, "验证码错误");
            }
        }

		@Override
		public final void onError(int code, String msg) {
			ToastUtil.show(owner.context, "msg=" + msg);
		}
    }
