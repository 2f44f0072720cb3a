/*
 * Checks the login dialog against the test server. A good login is saved and refills the next
 * dialog. A wrong password toasts and keeps the dialog open. The account list and the password eye
 * toggle as expected. Every outcome of the shared callback is appended to logins, so each test
 * asserts the exact sequence.
 */
package com.dornebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.util.Utils;
import com.zenvenor.sdk.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends AppTestBase {
	final List<String> logins = new ArrayList<>();
	final LoginCallback callback = new LoginCallback() {
		public void onLoginSuccess(int code, String msg) {
			logins.add("success");
		}

		public void onLoginFailed(int code, String msg) {
			logins.add("failed " + code);
		}

		public void onLoginError(String error) {
			logins.add("error");
		}
	};

	/** Logs in to the account alice/pw1 with the given password. */
	private Dialog loginAsAlice(String password) {
		// The account exists on the server before the dialog opens, so only the typed password
		// decides the result.
		server.addAccount("alice", "pw1");
		Dialog dialog = openLogin(callback);
		type(dialog, "user_edit", "alice");
		type(dialog, "pwd_edit", password);
		send(dialog, "enter_btn");
		return dialog;
	}

	@Test
	public void loginSavesTheAccountWhichFillsAndListsNextTime() {
		Dialog dialog = loginAsAlice("pw1");
		assertEquals(Arrays.asList("success"), logins);
		assertFalse(dialog.isShowing());
		// The login was saved in both places: the preferences read here and the table that
		// savedPassword reads.
		assertEquals("alice", Utils.getSharedPreferences(activity, "deepsea", "username"));
		assertEquals("pw1", Utils.getSharedPreferences(activity, "deepsea", "password"));
		assertEquals("pw1", savedPassword("alice"));

		// A second dialog fills both fields from the last saved account.
		dialog = openLogin(callback);
		assertEquals("alice", text(dialog, "user_edit"));
		assertEquals("pw1", text(dialog, "pwd_edit"));
		// The fields are cleared first, so filling them from the list is seen.
		type(dialog, "user_edit", "");
		type(dialog, "pwd_edit", "");
		click(dialog, "down_btn");
		ListView list = view(dialog, "account_listview");
		assertEquals(View.VISIBLE, list.getVisibility());
		// One saved account gives one row. Picking row 0 fills both fields and hides the list
		// again.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("alice", text(dialog, "user_edit"));
		assertEquals("pw1", text(dialog, "pwd_edit"));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void wrongPasswordFailsWithAToast() {
		Dialog dialog = loginAsAlice("bad");
		// The server's refusal code -1 arrives through onLoginFailed, not onLoginError, because
		// the request itself succeeded.
		assertEquals(Arrays.asList("failed -1"), logins);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// Only a successful login dismisses the dialog.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void emptyAccountListShowsItsTextAndTheEyeShowsThePassword() {
		Dialog dialog = openLogin(callback);
		click(dialog, "down_btn");
		// With no saved accounts, the list's text shows instead of the list; a second click on
		// down_btn hides it again.
		assertEquals(View.VISIBLE, this.<View>view(dialog, "list_text").getVisibility());
		assertEquals(View.GONE, this.<View>view(dialog, "account_listview").getVisibility());
		click(dialog, "down_btn");
		assertEquals(View.GONE, this.<View>view(dialog, "list_text").getVisibility());
		EditText password = view(dialog, "pwd_edit");
		// down_btn1 toggles the password: the first click shows it, the second hides it.
		click(dialog, "down_btn1");
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(dialog, "down_btn1");
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
