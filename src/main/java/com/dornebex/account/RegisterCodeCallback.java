/*
 * Handles the reply to a verification-code request from RegisterPhoneDialog. Code 0 locks the
 * get-code button and starts a 60-second countdown that re-enables it; any other code shows a
 * failure toast.
 */
package com.dornebex.account;

import android.app.Activity;

import com.dornebex.util.HttpCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

final class RegisterCodeCallback  extends HttpCallback {
	private RegisterPhoneDialog owner;
	
    RegisterCodeCallback(RegisterPhoneDialog owner, Activity activity, String loadingMessage) {
        super(activity, loadingMessage);
        this.owner = owner;
    }

    @Override
	public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        if (code == 0) {
            owner.getCodeButton.setEnabled(false);
            owner.getCodeButton.setText("60s");
            owner.getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(owner.context, "sh_entergame_bg"));
            // The timer is an inner-class instance bound to owner; 60000 ms in 1000 ms steps makes
            // the label count down once per second until onFinish.
            owner.new CodeCountDownTimer(60000, 1000).start();
        } else {
            ToastUtil.show(owner.context, 
            		owner.context.getString(ResourceUtil.getStringId(owner.context, "shsdk_get_phone_code_fail")));
        }
    }

    @Override
	public final void onError(int code, String msg) {
        ToastUtil.show(owner.context, "msg=" + msg);
    }
}
