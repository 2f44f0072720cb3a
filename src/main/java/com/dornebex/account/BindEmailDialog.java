/*
 * Account-center page that binds an email to an account. onShow binds the three input fields and
 * prefills the stored username. onClick sends tab clicks to the sibling pages and the commit click
 * to onButtonClick, which posts the inputs and hands the reply to BindEmailCallback. Fields such
 * as context, sdk and bindEmailButton are inherited, and the edits are set only in onShow, so
 * onButtonClick must not run before it.
 */
package com.dornebex.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.Utils;

import java.util.HashMap;

public final class BindEmailDialog extends AccountCenterDialog {

	private EditText accountEdit;
	private EditText pwdEdit;
	/**
	 * Bound to the layout view with id new_pwd_edit, which this page uses for the email.
	 */
	private EditText emailEdit;

	@Override
	public final void onButtonClick() {
		
		// No input is checked for emptiness before the request. The account, password and email go
		// in that order, with no extra values and the flag false.
		String param = ParamsBuilder.getRegisterAndLoginParams(new String[] {accountEdit.getEditableText().toString(),pwdEdit.getEditableText().toString(), emailEdit.getEditableText().toString()}, null, false);
		HashMap<String, String> requestParams = new HashMap<String, String>();
		
		// The built string is sent encoded under the single key param.
		requestParams.put("param", Utils.getBase64(param));
		
		HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/user/mail_bind", requestParams, new BindEmailCallback(this, (Activity)context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_email"))));	
    }

	@Override
	public void onShow(SdkDialog sdk, int viewId) {
		super.onShow(sdk, viewId);
		// Disables this page's own tab button; the onClick branches that move to another page
		// enable it again first.
		bindEmailButton.setEnabled(false);
		accountEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		pwdEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		emailEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		// Prefills the account from the stored username in the deepsea preferences; when it is
		// absent or empty, a hint is shown instead.
		String username = Utils.getSharedPreferences(context, "deepsea", "username");
		if (username == null || username.equals("")) {
			Utils.setEditTextHintSize(accountEdit, 11, "请输入您的账号");
		} else {
			accountEdit.setText(username);
		}
		Utils.setEditTextHintSize(pwdEdit, 11, "请输入您的登陆密码");
		Utils.setEditTextHintSize(emailEdit, 11, "请输入您要绑定的邮箱");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "modify_pwd")) {
			bindEmailButton.setEnabled(true);
			ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog(); 
			modifyPwdDialog.onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_modify_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "find_pwd")) {
			bindEmailButton.setEnabled(true);
			FindPwdDialog findPwdDialog = new FindPwdDialog();
			findPwdDialog.onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_find_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercener_back")) {
			
			new LoginDialog(sdk, ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_email")) {
			
			// Clicking the current tab builds a fresh instance whose onShow disables the button
			// again, so no re-enable is needed here.
			new BindEmailDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_email_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_phone")) {
			bindEmailButton.setEnabled(true);
			BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
			bindPhoneDialog.onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_phone_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		}
		
	}
}
