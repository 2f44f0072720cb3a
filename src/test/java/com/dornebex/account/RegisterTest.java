/*
 * Drives the 921 phone registration flow on the login dialog against the server that AppTestBase
 * starts. openPhoneRegistration opens the login dialog and steps to the phone page, and verifyPin
 * types a code and submits it, waiting until the request's loading dialog closes. One test
 * registers a number, checks the code button's countdown and sees the new credentials filled into
 * the login fields, then repeats the flow to reach the already-registered toast. The other checks
 * that a short number gets no code and that a wrong pin keeps the number page.
 */
package com.dornebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.zenvenor.sdk.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
	/**
	 * PHONE has 11 digits; the second test's 7-digit number is the one turned away.
	 */
	private static final String PHONE = "13800000000";

	private Dialog openPhoneRegistration() {
		Dialog dialog = openLogin(null);
		click(dialog, "reg_btn");
		click(dialog, "reg_phone_btn");
		return dialog;
	}

	private void verifyPin(Dialog dialog, String pin) {
		type(dialog, "reg_code_edit", pin);
		send(dialog, "phone_phone_next_btn");
	}

	@Test
	public void newPhoneAccountIsRegisteredAndOfferedOnTheLoginDialog() {
		Dialog dialog = openPhoneRegistration();
		// Ticking the agreement box opens an alert dialog, which the next line checks is showing.
		click(dialog, "reg_agree");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(dialog, "reg_phone_edit", PHONE);
		// send waits for the loading dialog to close, so the server has issued the code before
		// pinFor reads it.
		send(dialog, "get_regist_code");
		Button getCode = view(dialog, "get_regist_code");
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().matches("\\d+s"));
		// Advancing the main looper's clock by 61 seconds runs the countdown past its end, after
		// which the button is enabled again with its first label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getCode.isEnabled());
		assertEquals("获取验证码", getCode.getText().toString());

		// The server's own pin for PHONE passes the check, and the next page shows the number.
		verifyPin(dialog, server.pinFor(PHONE));
		assertEquals(PHONE, text(dialog, "reg_phone_no"));
		type(dialog, "phone_reg_pwd_edit", "secret");
		send(dialog, "compete_btn");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, text(dialog, "user_edit"));
		assertEquals("secret", text(dialog, "pwd_edit"));

		// The same number a second time: its code check answers with the already-registered toast.
		click(dialog, "reg_btn");
		click(dialog, "reg_phone_btn");
		type(dialog, "reg_phone_edit", PHONE);
		send(dialog, "get_regist_code");
		verifyPin(dialog, server.pinFor(PHONE));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortNumberAndWrongPinGoNoFurther() {
		Dialog dialog = openPhoneRegistration();
		type(dialog, "reg_phone_edit", "1380000");
		// click rather than send, because the short number opens no loading dialog and no code is
		// issued for it.
		click(dialog, "get_regist_code");
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(server.pinFor("1380000"));
		type(dialog, "reg_phone_edit", PHONE);
		send(dialog, "get_regist_code");
		verifyPin(dialog, "wrong");
		assertNotNull(view(dialog, "reg_phone_edit"));
		// The two back buttons lead from the phone page to the registration page and then to
		// login, where enter_btn exists again.
		click(dialog, "reg_phone_back_btn");
		click(dialog, "reg_back_btn");
		assertNotNull(view(dialog, "enter_btn"));
	}
}
