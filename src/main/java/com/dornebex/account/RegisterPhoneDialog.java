/*
 * First step of phone registration. The constructor loads the given layout into the shared
 * SdkDialog and binds the phone field, code field, agreement checkbox and buttons. Tapping
 * get-code posts the phone number to request a code, and RegisterCodeCallback then starts the
 * countdown timer defined here. Tapping next posts the number and the code for checking;
 * PhoneVerifyCallback then fills token and opens RegisterPwdDialog. The token, context,
 * phoneNumber, sdkDialog and getCodeButton fields are package-visible because those callbacks read
 * or write them.
 */
package com.dornebex.account;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.util.HashMap;

public final class RegisterPhoneDialog implements View.OnClickListener {
    String token;
    Context context;
    Button getCodeButton;
    private Button backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button nextButton;
    String phoneNumber;
    SdkDialog sdkDialog;
    private TextView agreeText;
    private CheckBox agreeBox;

    public RegisterPhoneDialog(SdkDialog dialog, int layoutId) {
        context = dialog.context;
        sdkDialog = dialog;
        dialog.setContentView(layoutId);
        backButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "reg_phone_back_btn"));
        backButton.setOnClickListener(this);
        getCodeButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "get_regist_code"));
        getCodeButton.setOnClickListener(this);
        phoneEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "reg_phone_edit"));
        codeEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "reg_code_edit"));
        nextButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "phone_phone_next_btn"));
        nextButton.setOnClickListener(this);
		Utils.setEditTextHintSize(codeEdit, 11, "请输入收到的验证码");
		Utils.setEditTextHintSize(phoneEdit, 11, "请输入您的11位手机号码");
        // The agreement views are looked up through sdkDialog, the same dialog as above; tapping
        // the label calls gotoRegistItem.
        agreeText = (TextView) sdkDialog.findViewById(ResourceUtil.getId(context, "reg_agree"));
        agreeText.setOnClickListener(this);
        agreeBox = (CheckBox) sdkDialog.findViewById(ResourceUtil.getId(context, "checkbox"));
        String totalText = agreeText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
        agreeText.setText(builder);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(context, "reg_phone_back_btn")) {
            new RegisterDialog(sdkDialog, ResourceUtil.getLayoutId(context, "sh_regist_dialog"));
        }else if (id == ResourceUtil.getId(context, "get_regist_code")) {
            String number = phoneEdit.getEditableText().toString();
            // The rule is exactly 11 characters after trimming, so a 10-character entry is
            // rejected with a toast; the untrimmed text is what gets sent.
            if (number.trim().length() != 11) {
                ToastUtil.show(context, "请输入11位手机号码");
                return;
            }
            // Requesting a code sends the number with "register"; the verify request below sends
            // the number with "register" and the typed code. Both are base64-wrapped under
            // "param".
            String getCodeParam = ParamsBuilder.getRegisterAndLoginParams(new String[] { number }, new String[] { "register" }, false);
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("param", Utils.getBase64(getCodeParam));
            HttpClient.doPostAsync(HttpClient.POST, "http://api.sdk.example/user/get_pin", paramsMap, new RegisterCodeCallback(this, (Activity) context,
                    context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code"))));
        } else if (id == ResourceUtil.getId(context, "phone_phone_next_btn")) {
			String number = phoneEdit.getEditableText().toString();
			String code = codeEdit.getEditableText().toString();

			// Set before validation on every next click; PhoneVerifyCallback reads it only after a
			// request that passed all three checks.
			phoneNumber = number;
			if (number.trim().length() != 11) {
				ToastUtil.show(context, "请输入11位手机号码");
				return;
			}
			// Empty and whitespace-only codes are both rejected.
			if (code.equals("") || code.trim().length() == 0) {
				ToastUtil.show(context, "请输入验证码");
				return;
			}
			// The agreement box is checked last, so number and code errors are reported first.
			if (!agreeBox.isChecked()) {
				ToastUtil.show(context, "请先同意用户注册协议");
				return;
			}
			String verifyCodeParam = ParamsBuilder.getRegisterAndLoginParams(new String[] { number }, new String[] {
					"register", code }, false);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("param", Utils.getBase64(verifyCodeParam));
			HttpClient.doPostAsync(HttpClient.POST, "http://api.sdk.example/user/verify_pin", paramsMap, new PhoneVerifyCallback(this, (Activity) context,
					context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code"))));
		}
		else if (id == ResourceUtil.getId(context, "reg_agree")) {
			sdkDialog.gotoRegistItem();
		}
	}

	/**
	 * Counts down on the get-code button label; onFinish re-enables the button and restores its
	 * background and its string-resource label. Only RegisterCodeCallback starts it, after a
	 * successful code request.
	 */
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Shows whole seconds left, rounded down: 45500 ms shows "45s".
			getCodeButton.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public final void onFinish() {
			getCodeButton.setEnabled(true);
			getCodeButton.setText("");
			getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "sh_entergame_bg"));
			// Passing a string resource id makes TextView load that string, which replaces the
			// empty text set two lines above.
			getCodeButton.setText(ResourceUtil.getStringId(context, "sh_get_code"));
		}

	}

}
