/*
 * Adapts a list of saved accounts for a ListView, showing each account's name in a platform
 * one-line text row.
 */
package com.dornebex.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornebex.account.LoginDialog;
import com.dornebex.util.AccountRecord;

import java.util.ArrayList;

/**
 * The saved accounts under the login dialog's account field, one name a row.
 */
public class AccountListAdapter extends BaseAdapter {
	/**
	 * Public so the holder can swap or change the list; every adapter method reads it anew.
	 */
	public ArrayList<AccountRecord> accounts;
	private final Context context;

	public AccountListAdapter(LoginDialog owner, Context context, ArrayList<AccountRecord> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. New rows come from the platform layout whose root is a
		// TextView, which the cast relies on.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(accounts.get(position).name);
		return row;
	}
}
