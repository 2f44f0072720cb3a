/*
 * Builds and drives the login screen inside a shared SdkDialog. The constructor swaps in the login
 * layout and binds its widgets. It prefills the last username and password from the "deepsea"
 * preferences and loads saved accounts from the local user table into the drop-down adapter. A
 * single onClick handler serves every clickable view and tells them apart by resource id: login
 * hands the typed credentials to a fresh AccountLoginHandler, while register, user center and
 * forgot password each replace the dialog content with another screen. Two booleans track whether
 * the account list and the plain-text password are currently shown.
 */
package com.dornebex.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornebex.login.AccountListAdapter;
import com.dornebex.login.AccountLoginHandler;
import com.dornebex.login.LoginHandler;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.SdkDialog;
import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.AccountRecord;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginDialog implements View.OnClickListener {
	private Context						context;
	private ImageView					showPwdButton;
	/**
	 * Toggled by the down button and reset by hideAccountList; decides whether the next
	 * down-button click opens or closes the list.
	 */
	private boolean						accountListShown	= false;
	private boolean						passwordShown		= false;
	/**
	 * Package-visible so AccountItemClickListener can read the tapped account by row position.
	 */
	AccountListAdapter					accountAdapter;
	private ImageView					downButton;
	private Button						enterButton;
	private Button						registButton;
	private Button						userCenterButton;
	private Button						forgetButton;
	public TextView						listText;
	/**
	 * userEdit and pwdEdit are package-visible because AccountItemClickListener writes the picked
	 * account into them.
	 */
	EditText							userEdit;
	EditText							pwdEdit;
	private ListView					accountListView;
	private SdkDialog					sdkDialog;
	private AccountDbHelper				accountDb;
	private LoginHandler	loginHandler;

	public LoginDialog(SdkDialog dialog, int layoutResID) {
		this.context = dialog.context;
		// The layout must be set first, because every findViewById below searches the newly set
		// login layout, not the screen the dialog showed before.
		dialog.setContentView(ResourceUtil.getLayoutId(context, "sh_login_dialog"));
		sdkDialog = dialog;
		enterButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "enter_btn"));
		registButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "reg_btn"));
		userCenterButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "usercenter_btn"));

		userEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "user_edit"));
		accountListView = (ListView) dialog.findViewById(ResourceUtil.getId(context, "account_listview"));
		downButton = (ImageView) dialog.findViewById(ResourceUtil.getId(context, "down_btn"));
		pwdEdit = (EditText) dialog.findViewById(ResourceUtil.getId(context, "pwd_edit"));
		forgetButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "forget_text"));
		listText = (TextView) dialog.findViewById(ResourceUtil.getId(context, "list_text"));
		
		//设置显示/隐藏密码按钮的监听器
		showPwdButton = (ImageView) dialog.findViewById(ResourceUtil.getId(context, "down_btn1"));
		showPwdButton.setOnClickListener(this);
		
		downButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		userCenterButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		// This is the same preferences file that ModifyPwdCallback updates after a password
		// change; missing keys give empty strings, so the fields start blank.
		SharedPreferences sp = context.getSharedPreferences("deepsea", Context.MODE_PRIVATE);
		String username = sp.getString("username", "");
		String password = sp.getString("password", "");
		userEdit.setText(username);
		pwdEdit.setText(password);
		Utils.setEditTextHintSize(userEdit, 11, "请输入账号");
		Utils.setEditTextHintSize(pwdEdit, 11, "请输入密码");

		// The adapter receives this dialog as well, and the item listener below maps a tapped row
		// back into the edit fields.
		accountAdapter = new AccountListAdapter(this, context, loadAccounts());
		accountListView.setAdapter(accountAdapter);

		accountListView.setOnItemClickListener(new AccountItemClickListener(this));
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "enter_btn")) {

			String name = userEdit.getText().toString();
			String password = pwdEdit.getText().toString();
			// A new handler is made on each click and stored on the SDKEntry instance before login
			// runs; the cast assumes the dialog's context is an Activity.
			loginHandler = new AccountLoginHandler();
			
			SDKEntry.getInstance((Activity) context).loginHandler = loginHandler;
			
			// loginType "1" and the dialog itself travel in the map with the typed credentials;
			// empty fields are sent as empty strings, with no check here.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uname", name);
			map.put("pwd", password);
			map.put("loginType", "1");
			map.put("loginDialog", sdkDialog);
			loginHandler.login(map, context,sdkDialog.callback );
		}

		else if (id == ResourceUtil.getId(context, "reg_btn")) {
			new RegisterDialog(sdkDialog, ResourceUtil.getLayoutId(context, "sh_regist_dialog"));
		}

		else if (id == ResourceUtil.getId(context, "usercenter_btn")) {
			new ModifyPwdDialog().onShow(sdkDialog, ResourceUtil.getLayoutId(context, "sh_user_center_modify_pwd_dialog"));
		} else if (id == ResourceUtil.getId(context, "down_btn")) {// 点击显示账号列表

			if (!accountListShown) {

				// With no saved accounts, the placeholder text is shown instead of an empty list.
				if (accountAdapter.accounts.size() == 0)
					listText.setVisibility(View.VISIBLE);
				else {
					accountListView.setVisibility(View.VISIBLE);
					listText.setVisibility(View.GONE);
				}
				accountListShown = true;
				downButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_pwd_down_hide"));
			} else {
				hideAccountList();
			}

		} else if (id == ResourceUtil.getId(context, "forget_text")) {
			new FindPwdDialog().onShow(sdkDialog, ResourceUtil.getLayoutId(context, "sh_user_center_find_pwd_dialog"));
		}
		else if (id == ResourceUtil.getId(context, "down_btn1")){//点击，显示或隐藏密码
			//如果密码为不显示
			if(!passwordShown){
				//显示密码
				passwordShown = true;
				//去除密码掩码方式，达到显示密码的效果
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				//设置显示密码的图标
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_show_pwd"));
			}else{
				passwordShown = false;
				//还原密码掩码
				pwdEdit.setTransformationMethod(PasswordTransformationMethod   //密码掩码方式的设定
	                           .getInstance());
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_hide_pwd"));
			}
		}
	}

	/**
	 * Resets the list, the placeholder, the flag and the arrow icon together so they stay in step;
	 * it is also called after a row is picked.
	 */
	final void hideAccountList() {
		accountListView.setVisibility(View.GONE);
		listText.setVisibility(View.GONE);
		accountListShown = false;
		downButton.setImageResource(ResourceUtil.getDrawableId(context, "sh_down_account"));
	}

	/**
	 * Reads saved accounts newest first (time descending), so row 0 is the account whose time was
	 * set most recently; ModifyPwdCallback moves an account to the top this way. The cursor and
	 * the database are closed before returning.
	 */
	private ArrayList<AccountRecord> loadAccounts() {
		ArrayList<AccountRecord> accounts = new ArrayList<AccountRecord>();
		accountDb = new AccountDbHelper(context);
		SQLiteDatabase database = accountDb.getReadableDatabase();
		Cursor cursor = database.rawQuery("select name,pwd from user order by time desc", null);
		while (cursor.moveToNext()) {
			AccountRecord record = new AccountRecord();
			record.name = cursor.getString(0);
			record.password = cursor.getString(1);
			accounts.add(record);
		}
		cursor.close();
		database.close();
		return accounts;
	}

}
