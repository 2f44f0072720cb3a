/*
 * Last step of phone registration: shows the verified phone number, takes a password with a
 * show/hide toggle and posts the registration. The constructor stores the phone and the raw token
 * text passed by PhoneVerifyCallback, and starts with the password masked. On complete, the token
 * field is read from that JSON text and sent with the phone, the password and the SDK constants;
 * the password is also handed to RegisterCallback.
 */
package com.dornebex.account;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.HttpClient;
import com.dornebex.util.ParamsBuilder;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SdkConstants;
import com.dornebex.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterPwdDialog implements View.OnClickListener {
    private EditText pwdEdit;
    private Button completeButton;
    private String token;
    private ImageView showPwdButton;
    Context context;
    private TextView phoneText;
    private String phoneNumber;
    SdkDialog sdkDialog;
    /**
     * Starts false to match the masked transformation set in the constructor; each toggle click
     * flips it along with the icon.
     */
    private boolean passwordShown = false;

    public RegisterPwdDialog(SdkDialog dialog, int layoutId, String phone, String token) {
        context = dialog.context;
        sdkDialog = dialog;
        dialog.setContentView(layoutId);
        phoneNumber = phone;
        this.token = token;
        pwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "phone_reg_pwd_edit"));
        completeButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "compete_btn"));
        completeButton.setOnClickListener(this);
        phoneText = (TextView) dialog.findViewById(ResourceUtil.getId(context, "reg_phone_no"));
        phoneText.setText(phone);
        //添加查看密码输入按钮和监听器
        showPwdButton = (ImageView) dialog.findViewById(ResourceUtil.getId(context, "show_pwd_btn"));
       	//设置监听器
       	showPwdButton.setOnClickListener(this);
       	pwdEdit.setTransformationMethod(PasswordTransformationMethod   //密码掩码方式的设定
                        .getInstance());
    }

    @Override
	public final void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(context, "compete_btn")) {
            String password = pwdEdit.getEditableText().toString();
            String registerToken = null;
            try {
                // If the text is not JSON or has no token field, the exception is printed and
                // registerToken stays null, and the request is still built and sent.
                registerToken = new JSONObject(this.token).getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Values are grouped as user fields (phone, password) and app fields (app id, channel,
            // device, the literal "android", version), in that order.
            String registerParams = ParamsBuilder.getPhoneRegistParams(new String[] { phoneNumber, password },
                    new String[] { SdkConstants.appId, SdkConstants.channelId, SdkConstants.deviceId, "android", SdkConstants.version }, registerToken, false);
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("param", Utils.getBase64(registerParams));
            HttpClient.doPostAsync(HttpClient.POST, "http://api.sdk.example/user/phone_register", paramsMap, new RegisterCallback(this, (Activity) context,
                    context.getString(ResourceUtil.getStringId(context, "shsdk_init_regist_ing")), password));
        } else if (id == ResourceUtil.getId(context, "show_pwd_btn")) {
    		if(!passwordShown){//密码不显示的情况
				//显示密码
				passwordShown = true;
				//去除密码掩码方式，达到显示密码的效果
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				//设置显示密码的图标
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_show_pwd"));
			} else {
				passwordShown = false;
				//还原密码掩码
				pwdEdit.setTransformationMethod(PasswordTransformationMethod   //密码掩码方式的设定
	                           .getInstance());
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_hide_pwd"));
			}
    	}
    }

}
