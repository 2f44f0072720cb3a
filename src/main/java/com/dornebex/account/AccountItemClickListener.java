package com.dornebex.account;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private LoginDialog owner;

    AccountItemClickListener(LoginDialog owner2) {
        owner = owner2;
    }

    @Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        owner.userEdit.setText(owner.accountAdapter.accounts.get(i).name);
        owner.pwdEdit.setText(owner.accountAdapter.accounts.get(i).password);
        owner.hideAccountList();
    }
}
