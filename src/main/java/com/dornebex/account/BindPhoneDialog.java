/*
 * Account-center page that binds a phone number in two requests. The get-code click posts the
 * account, password and phone. On success, GetPhoneCodeCallback stores the returned code in
 * phoneCode and starts codeTimer, a 60-second countdown shown on getCodeButton. The commit click
 * then stops that countdown and posts the account, phone, typed code and stored phoneCode, and
 * BindPhoneVerifyCallback receives the reply. Those three package-visible fields are the state
 * shared with the callback, so a code request has to succeed before commit.
 */
package com.dornebex.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.util.HashMap;

public final class BindPhoneDialog extends AccountCenterDialog {

	private EditText accountEdit;
	private EditText pwdEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Package-visible so GetPhoneCodeCallback can disable it and CodeCountDownTimer can write the
	 * countdown into it.
	 */
	TextView getCodeButton;
	/**
	 * Message of a successful code reply; it is sent back with the verify request.
	 */
	String phoneCode;
	/**
	 * Created by GetPhoneCodeCallback on each successful code request and null until then.
	 */
	CodeCountDownTimer codeTimer;

	@Override
	public final void onButtonClick() {
		String account=accountEdit.getEditableText().toString();
		String pwd=pwdEdit.getEditableText().toString();
		String phone=phoneEdit.getEditableText().toString();
		String code=codeEdit.getEditableText().toString();
		
		// Fields are checked in screen order and only the first empty one is reported: with an
		// empty password and an empty phone, only the password message appears.
		if(account != null && !account.equals("")){
		
			if(pwd != null && !pwd.equals("")){
				
				if(phone != null && !phone.equals("")){
				
					if(code !=  null && !code.equals("")){
						// Calling onFinish first enables the button and restores its label; cancel
						// then stops later ticks from overwriting that label. Both calls need
						// codeTimer, which exists only after a successful code request.
						codeTimer.onFinish();
						codeTimer.cancel();
						// Sends the account, phone, typed code and phoneCode, in that order, with
						// the flag true. The password is required above but is not part of this
						// request.
						String param = ParamsBuilder.getRegisterAndLoginParams(new String[] {account, phone, code, phoneCode}, null, true);
						HashMap<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("param", Utils.getBase64(param));
						HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/user/phone_bind_verify", requestParams, new BindPhoneVerifyCallback(this, (Activity)context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_phone"))));
					}else{
						ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_code")));
					}
				}else{
					ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_phone")));
				}
			}else{
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_pwd")));
			}
		}else{
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_account")));
		}
	}

	@Override
	public void onShow(SdkDialog sdk, int viewId) {
		super.onShow(sdk, viewId);
		// Disables this page's tab; the onClick branches that move to another page enable it
		// again.
		bindPhoneButton.setEnabled(false);
		accountEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		pwdEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		phoneEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		codeEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "code_edit"));
		getCodeButton = (TextView) sdk.findViewById(ResourceUtil.getId(context, "get_code"));
		// Clicks on the get-code view come back to this dialog's onClick, which handles them in
		// the get_code branch.
		getCodeButton.setOnClickListener(this);
		String username = Utils.getSharedPreferences(context, "deepsea", "username");
		if (username == null || username.equals("")) {
			Utils.setEditTextHintSize(accountEdit, 11, "请输入您的账号");
		} else {
			accountEdit.setText(username);
		}
		Utils.setEditTextHintSize(phoneEdit, 11, "请输入您要绑定的手机号码");
		Utils.setEditTextHintSize(pwdEdit, 11, "请输入您的登陆密码");
		Utils.setEditTextHintSize(codeEdit, 11, "请输入验证码");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "modify_pwd")) {
			bindPhoneButton.setEnabled(true);
			ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog(); 
			modifyPwdDialog.onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_modify_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "find_pwd")) {
			bindPhoneButton.setEnabled(true);
			FindPwdDialog findPwdDialog = new FindPwdDialog();
			findPwdDialog.onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_find_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercener_back")) {
			
			new LoginDialog(sdk, ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_email")) {
			bindPhoneButton.setEnabled(true);
			new BindEmailDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_email_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_phone")) {
			
			new BindPhoneDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_phone_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		} else if (v.getId() == ResourceUtil.getId(context, "get_code")) {
			String account=accountEdit.getEditableText().toString();
			String pwd=pwdEdit.getEditableText().toString();
			String phone=phoneEdit.getEditableText().toString();
			
			// Uses the same order of checks as onButtonClick, minus the code, which is what this
			// request obtains.
			if(account != null && !account.equals("")){
				
				if(pwd != null && !pwd.equals("")){
					
					if(phone != null && !phone.equals("")){
						// Sends the account, password and phone with the flag true; the reply's
						// message becomes phoneCode.
						String param = ParamsBuilder.getRegisterAndLoginParams(new String[] { account, pwd, phone }, null, true);
						HashMap<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("param", Utils.getBase64(param));
						HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/user/phone_bind", requestParams, new GetPhoneCodeCallback(this, (Activity)context, context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code"))));	
					
					}else{
						ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_phone")));
					}
				}else{
					ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_pwd")));
				}
			}else{
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_account")));
			}
		}
		
	}
	
	/**
	 * Countdown for the resend button; as an inner class it writes to the enclosing dialog's
	 * getCodeButton.
	 */
	final class CodeCountDownTimer extends CountDownTimer{
		
		
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 59400 ms left shows 59s.
			getCodeButton.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public final void onFinish() {
			// Restores the button so another code can be requested.
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		}
		
	}
}
