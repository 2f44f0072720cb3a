/*
 * Shows the user center's change-password screen and sends the request. onShow must run before any
 * click: it runs the AccountCenterDialog setup, then binds the four edit fields and a back button
 * on the same dialog. onButtonClick checks the fields in order, stops with a toast at the first
 * empty one or at a confirmation mismatch, then posts account, old password and new password
 * base64-wrapped, and leaves the reply to ModifyPwdCallback. onClick routes the user-center
 * navigation ids to sibling screens or back to login.
 */
package com.dornebex.account;

import android.app.Activity;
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

public final class ModifyPwdDialog  extends AccountCenterDialog{
	private EditText	accountEdit;
	private EditText	oldPwdEdit;
	private EditText	newPwdEdit;
	private EditText	confirmPwdEdit;
	private TextView	backButton;

	@Override
	public final void onButtonClick() {
		String account = accountEdit.getEditableText().toString();
		String oldPwd = oldPwdEdit.getEditableText().toString();
		String newPwd = newPwdEdit.getEditableText().toString();
		String confirmPwd = confirmPwdEdit.getEditableText().toString();
		// Checks run in screen order and only the first problem is reported. For example, an empty
		// old password together with a mismatched confirmation shows only the old-password
		// message.
		if (account == null || account.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_band_need_account")));
			return;
		}

		if (oldPwd == null || oldPwd.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_old_null")));
			return;
		}

		if (newPwd == null || newPwd.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_new_null")));
			return;
		}

		if (confirmPwd == null || confirmPwd.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_confirm_null")));
			return;
		}

		// Reached only when all four fields are non-empty; the comparison is exact, so "abc" and
		// "abc " count as different.
		if (!confirmPwd.equals(newPwd)) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_confirm_err")));
			return;
		}

		// The three values go in as account, old password, new password; the null second array and
		// the true flag are passed to ParamsBuilder as they stand.
		String params = ParamsBuilder.getRegisterAndLoginParams(new String[] { account, oldPwd, newPwd }, null, true);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("param", Utils.getBase64(params));
		// newPwd and account are handed to the callback so that, on code 0, it saves exactly what
		// was sent.
		HttpClient.doPostAsync(HttpClient.POST, "http://api.sdk.example/user/pwd_change", paramsMap, new ModifyPwdCallback(this, (Activity)context,
				context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_ing")), newPwd, account));
	}

	@Override
	public final void onShow(SdkDialog dialog, int layout) {
		super.onShow(dialog, layout);
		// This screen's own button is disabled while it is shown; the find-password, bind-email
		// and bind-phone branches below re-enable it before switching.
		modifyPwdButton.setEnabled(false);
		backButton = (TextView) dialog.findViewById(ResourceUtil.getId(context, "usercener_back1"));
		backButton.setOnClickListener(this);
		accountEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
		oldPwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
		newPwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
		confirmPwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "confirm_pwd_edit"));

		// Prefills the username that LoginDialog reads from the same "deepsea" preferences; when
		// none is saved, only the hint is set.
		String savedAccount = Utils.getSharedPreferences(context, "deepsea", "username");
		if (savedAccount == null || savedAccount.equals("")) {
			Utils.setEditTextHintSize(accountEdit, 11, "请输入账号");
		} else {
			accountEdit.setText(savedAccount);
		}
		Utils.setEditTextHintSize(oldPwdEdit, 11, "请输入原来的密码");
		Utils.setEditTextHintSize(newPwdEdit, 11, "请输入新的密码");
		Utils.setEditTextHintSize(confirmPwdEdit, 11, "再输入一次新的密码");
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "modify_pwd")) {
			new ModifyPwdDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_modify_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "find_pwd")) {
			modifyPwdButton.setEnabled(true);
			new FindPwdDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_find_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercener_back")) {
			new LoginDialog(sdk, ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercener_back1")){
			new LoginDialog(sdk, ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_email")) {
			modifyPwdButton.setEnabled(true);
			new BindEmailDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_email_dialog"));
		} else if (id == ResourceUtil.getId(context, "band_phone")) {
			modifyPwdButton.setEnabled(true);
			new BindPhoneDialog().onShow(sdk, ResourceUtil.getLayoutId(context, "sh_user_center_band_phone_dialog"));
		} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
			onButtonClick();
		}
	}

}
