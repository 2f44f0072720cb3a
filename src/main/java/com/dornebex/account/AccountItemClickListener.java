/*
 * Fills the login dialog's account and password fields from the tapped row of the saved-account
 * list, then collapses the list. The row position indexes the adapter's accounts list directly.
 */
package com.dornebex.account;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private LoginDialog owner;

    AccountItemClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.userEdit.setText(owner.accountAdapter.accounts.get(position).name);
        owner.pwdEdit.setText(owner.accountAdapter.accounts.get(position).password);
        owner.hideAccountList();
    }
}
