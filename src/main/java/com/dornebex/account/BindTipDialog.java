package com.dornebex.account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dornebex.util.ResourceUtil;

/**
 * Tells that the email is now bound; its button closes it.
 */
public class BindTipDialog extends Dialog {

	public BindTipDialog(Context context, int theme) {
		super(context, theme);
		setContentView(ResourceUtil.getLayoutId(context, "sh_bind_tip_dialog"));
		findViewById(ResourceUtil.getId(context, "bind_tip_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
