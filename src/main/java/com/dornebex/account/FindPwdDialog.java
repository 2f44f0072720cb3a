/*
 * Account-center page for recovering a password by email or phone. onShow binds the account and
 * contact fields and prefills the stored username. The commit click reaches onButtonClick, which
 * checks both fields, classifies the contact and posts the request with FindPwdCallback as the
 * receiver. The classification is kept in accountType, and the callback reads it back to pick its
 * success message.
 */
package com.dornebex.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.util.HashMap;

public final class FindPwdDialog extends AccountCenterDialog {

	private EditText accountEdit;
	private EditText mailOrPhoneEdit;
	/**
	 * Package-visible for FindPwdCallback. It starts empty, so equals calls on it work even before
	 * the first request.
	 */
	String accountType = "";

	@Override
	public final void onButtonClick() {
		String account = accountEdit.getEditableText().toString();
		String emailOrPhone = mailOrPhoneEdit.getEditableText().toString();
		// An empty account is reported before the contact is checked; both must be non-empty to
		// send.
		if (account != null && !account.equals("")) {

			if (emailOrPhone != null && !emailOrPhone.equals("")) {

				if (emailOrPhone.contains("@")) {
					accountType = "mail";
				} else
					accountType = "phone";

				// The account and contact form the main values, the type goes in the second array,
				// and the flag is false.
				String param = ParamsBuilder.getRegisterAndLoginParams(
						new String[] {
								account,
								emailOrPhone},
						new String[] { accountType }, false);
				HashMap<String, String> requestParams = new HashMap<String, String>();

				// Sent encoded under the single key param.
				requestParams.put("param", Utils.getBase64(param));

				HttpClient.doPostAsync(HttpClient.POST, "http://sdk.example/user/pwd_getback",
						requestParams, new FindPwdCallback(this,
								(Activity) context, context
										.getString(ResourceUtil.getStringId(
												context, "shsdk_find_pwd_ing"))));
			} else {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "shsdk_input_mailorphone")));
			}
		} else {
			ToastUtil.show(context, context.getString(ResourceUtil
					.getStringId(context, "shsdk_band_need_account")));
		}
	}

	@Override
	public void onShow(SdkDialog sdk, int viewId) {
		super.onShow(sdk, viewId);
		findPwdButton.setEnabled(false);
		accountEdit = (EditText) sdk.findViewById(ResourceUtil.getId(context,
				"usercenter_account_edit"));
		// The contact field uses the layout view with id confirm_pwd_edit.
		mailOrPhoneEdit = (EditText) sdk.findViewById(ResourceUtil.getId(
				context, "confirm_pwd_edit"));
		String username = Utils.getSharedPreferences(context, "deepsea",
				"username");
		// Only a non-empty stored username is written; this page sets no hints.
		if (username != null && !username.equals("")) {
			accountEdit.setText(username);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "modify_pwd")) {
			findPwdButton.setEnabled(true);
			ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog();
			modifyPwdDialog.onShow(
					sdk,
					ResourceUtil.getLayoutId(context,
							"sh_user_center_modify_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "find_pwd")) {
			// Clicking the current tab shows a fresh instance without enabling the button, since
			// its onShow disables it again.
			FindPwdDialog findPwdDialog = new FindPwdDialog();
			findPwdDialog.onShow(
					sdk,
					ResourceUtil.getLayoutId(context,
							"sh_user_center_find_pwd_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercener_back")) {

			new LoginDialog(sdk, ResourceUtil.getLayoutId(context,
					"sh_login_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_email")) {
			findPwdButton.setEnabled(true);
			BindEmailDialog bindEmailDialog = new BindEmailDialog();
			bindEmailDialog
					.onShow(sdk,
							ResourceUtil.getLayoutId(context,
									"sh_user_center_band_email_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "band_phone")) {
			findPwdButton.setEnabled(true);
			BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
			bindPhoneDialog
					.onShow(sdk,
							ResourceUtil.getLayoutId(context,
									"sh_user_center_band_phone_dialog"));
		} else if (v.getId() == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		}
	}
}
