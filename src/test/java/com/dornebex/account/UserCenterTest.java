/*
 * Exercises the user-center page of the login dialog for an account "bob" that exists both on the
 * server and in the local account table. The @Before adds the account, opens the login dialog and
 * taps into the user center. Each test then switches tabs (modify password, bind email, bind
 * phone, find password) and presses usercenter_commit. commitShows covers checks made before any
 * request: one click must add exactly one toast with the given text while the same dialog stays
 * the latest, so no loading dialog opened. send is used where a request reaches the server.
 */
package com.dornebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.Utils;
import com.zenvenor.sdk.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends AppTestBase {
	/**
	 * The dialog under test; a test reassigns it when a flow closes the user center and login is
	 * opened again.
	 */
	private Dialog dialog;

	@Before
	public void openUserCenter() {
		server.addAccount("bob", "old");
		// Saving bob in the local table is what fills the account field with "bob" when the page
		// opens.
		AccountDbHelper.saveAccount(activity, "bob", "old");
		dialog = openLogin(null);
		click(dialog, "usercenter_btn");
	}

	private void commitShows(String toast) {
		int shown = ShadowToast.shownToastCount();
		click(dialog, "usercenter_commit");
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void modifyPasswordChecksItsFieldsThenSavesTheNewPassword() {
		// The selected tab's button is disabled, so modify password is the tab shown first.
		assertFalse(this.<Button>view(dialog, "modify_pwd").isEnabled());
		assertEquals("bob", text(dialog, "usercenter_account_edit"));
		// Fields are checked in order: account, old password, new password, confirmation, then
		// whether the two new ones match; each step fills one more field to reach the next
		// message.
		type(dialog, "usercenter_account_edit", "");
		commitShows("请输入账号");
		type(dialog, "usercenter_account_edit", "bob");
		commitShows("请输入原密码");
		type(dialog, "old_pwd_edit", "old");
		commitShows("请输入新密码");
		type(dialog, "new_pwd_edit", "new");
		commitShows("请再次输入新密码");
		type(dialog, "confirm_pwd_edit", "other");
		commitShows("两次输入的新密码不一致");
		type(dialog, "confirm_pwd_edit", "new");
		send(dialog, "usercenter_commit");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// A successful change is written both to the shared preferences and to the saved-accounts
		// table.
		assertEquals("new", Utils.getSharedPreferences(activity, "deepsea", "password"));
		assertEquals("new", savedPassword("bob"));
	}

	@Test
	public void bindEmailThenFindThePasswordByMailOrPhone() {
		click(dialog, "band_email");
		assertFalse(this.<Button>view(dialog, "band_email").isEnabled());
		// On the email tab the old and new password fields take the password and the email
		// address.
		type(dialog, "old_pwd_edit", "bad");
		type(dialog, "new_pwd_edit", "bob@mail.example");
		int shown = ShadowToast.shownToastCount();
		send(dialog, "usercenter_commit");
		// A wrong password yields two toasts for one commit, the last being the password-error
		// text.
		assertEquals(shown + 2, ShadowToast.shownToastCount());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(dialog, "old_pwd_edit", "old");
		send(dialog, "usercenter_commit");
		// With the right password the user center closes and a BindTipDialog opens, which its
		// button dismisses.
		assertFalse(dialog.isShowing());
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof BindTipDialog);
		click(tip, "bind_tip_btn");
		assertFalse(tip.isShowing());

		dialog = openLogin(null);
		click(dialog, "forget_text");
		// The forgotten-password link opens the same page on the find_pwd tab, whose confirm field
		// takes the email or phone number.
		assertFalse(this.<Button>view(dialog, "find_pwd").isEnabled());
		type(dialog, "confirm_pwd_edit", "bob@mail.example");
		send(dialog, "usercenter_commit");
		assertEquals("密码已发送到您的邮箱", ShadowToast.getTextOfLatestToast());
		type(dialog, "confirm_pwd_edit", "13900000000");
		send(dialog, "usercenter_commit");
		assertEquals("手机号码与账号绑定的不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindPhoneGetsACodeAndVerifiesIt() {
		// Tabs switch by click; band_phone is then disabled as the selected one.
		click(dialog, "find_pwd");
		click(dialog, "band_phone");
		assertFalse(this.<Button>view(dialog, "band_phone").isEnabled());
		type(dialog, "old_pwd_edit", "old");
		type(dialog, "new_pwd_edit", "13900000000");
		send(dialog, "get_code");
		assertFalse(this.<Button>view(dialog, "get_code").isEnabled());
		assertTrue(text(dialog, "get_code").matches("\\d+s"));
		// bindCodeFor returns the code the server issued for that number.
		type(dialog, "code_edit", server.bindCodeFor("13900000000"));
		send(dialog, "usercenter_commit");
		assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
		// A successful bind re-enables the code button, ending its countdown.
		assertTrue(this.<Button>view(dialog, "get_code").isEnabled());
	}
}
