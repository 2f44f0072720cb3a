package com.dornebex.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.ResourceUtil;

/**
 * A user center screen: the four tabs, back to login and the screen's own commit button.
 */
public abstract class AccountCenterDialog implements View.OnClickListener {
	Context context;
	SdkDialog sdk;
	Button modifyPwdButton;
	Button findPwdButton;
	Button bindEmailButton;
	Button bindPhoneButton;

	public void onShow(SdkDialog dialog, int layoutId) {
		context = dialog.context;
		sdk = dialog;
		dialog.setContentView(layoutId);
		modifyPwdButton = listen("modify_pwd");
		findPwdButton = listen("find_pwd");
		bindEmailButton = listen("band_email");
		bindPhoneButton = listen("band_phone");
		listen("usercener_back");
		listen("usercenter_commit");
	}

	private Button listen(String name) {
		Button button = (Button) sdk.findViewById(ResourceUtil.getId(context, name));
		button.setOnClickListener(this);
		return button;
	}

	/** The screen's commit: checks its fields and sends its request. */
	public abstract void onButtonClick();
}
