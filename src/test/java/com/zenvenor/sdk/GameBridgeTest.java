/*
 * Drives the game-facing AFSDK bridge as the game does: tests set values and call functions by
 * name, then read back the message codes the handler recorded and what the QuickSDK classes kept.
 * Login, session check, logout and switch-account flows are checked against the server's /session
 * endpoint. Charges go either to QuickSDK Payment or to the 921 payment request, chosen by the
 * state /payment reports for the current version. code(n) waits for the n-th message counted since
 * start, with 1000 as the first, so each index counts every earlier code.
 */
package com.zenvenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dornebex.util.SdkConstants;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.zenvenor.library.AFSDK;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameBridgeTest extends AppTestBase {
	/**
	 * The AFSDK singleton, the same one the activity under test uses.
	 */
	private final AFSDK game = AFSDK.getInstance();

	@Test
	public void startInitialises921ThenQuickSdkAndStoresTheChannel() {
		// After setup only the start code has arrived, and the version, debug flag and channel
		// values are already set.
		assertEquals(Arrays.asList(1000), codes);
		assertEquals("1.0.0", SdkConstants.version);
		assertFalse(SdkConstants.debug);
		assertEquals("0", game.getValue("From_Id"));
		assertEquals("0", game.getValue("SDK_LOGIN_EXTRA"));
		// Calling the init notifier's failure, as the channel would, sends 1001.
		QuickSDK.getInstance().getInitNotifier().onFailed("no config", "init failed");
		assertEquals(1001, code(2));
	}

	@Test
	public void lifecycleCallbacksReachQuickSdk() {
		// Request code 7 and RESULT_OK (-1) show up in the recorded call as "onActivityResult 7
		// -1"; the controller then walks the activity through the remaining lifecycle steps.
		activity.startActivityForResult(new Intent("pick"), 7);
		shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		controller.newIntent(new Intent()).pause().stop().restart().destroy();
		for (String call : new String[] { "onCreate", "onStart", "onResume", "onActivityResult 7 -1", "onNewIntent",
				"onPause", "onStop", "onRestart", "onDestroy" }) {
			assertTrue(call, Sdk.getInstance().calls.contains(call));
		}
	}

	@Test
	public void loginChecksTheSessionThenCheckAndSwitchAccount() {
		game.setValue("Client_Url", server.url("/session"));
		// User.login answers on the main looper with this user; the session check accepts it and
		// the uid is stored with a "0_" prefix.
		User.getInstance().setLoginUser(new UserInfo("u1", "t1"));
		game.callFunction("Fun_Login");
		assertEquals(1002, code(2));
		assertEquals("0_u1", game.getValue("Game_Sdk_Uid"));
		game.callFunction("Fun_CheckSession");
		assertEquals(1006, code(3));
		User.getInstance().setLoginUser(new UserInfo("u2", "t2"));
		// Switching clears Game_Sdk_Uid at once, before the posted login answers with u2.
		game.callFunction("Fun_SwitchAccount");
		assertEquals("", game.getValue("Game_Sdk_Uid"));
		assertEquals(1002, code(4));
		assertEquals("0_u2", game.getValue("Game_Sdk_Uid"));
	}

	@Test
	public void invalidSessionAndFailedCheck() {
		game.setValue("Client_Url", server.url("/session"));
		game.setValue("Game_Sdk_Uid", "");
		// An empty token fails the session check: 1003 is sent and the uid stays empty.
		User.getInstance().setLoginUser(new UserInfo("u1", ""));
		game.callFunction("Fun_Login");
		assertEquals(1003, code(2));
		assertEquals("", game.getValue("Game_Sdk_Uid"));
		// Port 1 refuses the connection, so the session check sends 1007.
		game.setValue("Client_Url", "http://127.0.0.1:1/session");
		game.callFunction("Fun_CheckSession");
		assertEquals(1007, code(3));
	}

	@Test
	public void cancelledLoginTellsTheGameAndARepeatedTapStartsNone() {
		// No login user is set, so the login answers with a cancel; the second call while the
		// first is pending starts no login of its own, leaving one 1003 after idling.
		game.callFunction("Fun_Login");
		game.callFunction("Fun_Login");
		assertEquals(1003, code(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(1000, 1003), codes);
		assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutAndSwitchNotificationsTellTheGameAndLogInAgain() {
		game.setValue("Client_Url", server.url("/session"));
		User.getInstance().setLoginUser(new UserInfo("u3", "t3"));
		// Logout sends 1008 and then logs in again, which with u3 set sends 1002; a switch does
		// the same but the uid comes from the user it was given, u4.
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		assertEquals(1008, code(2));
		assertEquals(1002, code(3));
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u4", "t4"));
		assertEquals(1008, code(4));
		assertEquals(1002, code(5));
		assertEquals("0_u4", game.getValue("Game_Sdk_Uid"));
	}

	@Test
	public void quitDialogCancelKeepsTheGame() {
		game.callFunction("Fun_QuitDialog");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog without finishing the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void userCenterIsNotSupported() {
		game.callFunction("Fun_EnterUserCenter");
		assertEquals("暂不支持该功能操作", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Gives version 1.0.0 the wanted state and 0.9 the other, so only a lookup by the current
	 * version takes the expected path; then charges 600 at rate 0.1.
	 */
	private void charge(String state) {
		game.setValue("Payment_Url", server.url("/payment"));
		server.addPaymentState("0.9", "review".equals(state) ? "formal" : "review");
		server.addPaymentState("1.0.0", state);
		game.setValue("Game_Charge_Money", "600");
		game.setValue("Rate", "0.1");
		game.setValue("Game_Charge_Cpid", "cp1");
		game.setValue("Game_Used_Uid", "r1");
		game.setValue("Game_Money_Name", "元宝");
		game.callFunction("Fun_Charge");
	}

	@Test
	public void reviewChargeGoesToQuickSdkUnpaid() {
		charge("review");
		assertEquals(1005, code(2));
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		// Worked numbers: 600 becomes an amount of 6.0, and 600 × 0.1 gives 60 of the currency,
		// shown in the count and description.
		assertTrue(Payment.getInstance().getLastOrder().toString().startsWith("cp1: 60元宝 (null, 6元购买60元宝, 个) 6.0"));
		// The review path sends no order to the server; the unpaid Payment gives 1005 and the
		// failure toast.
		assertNull(server.lastOrder());
		game.setValue("Payment_Url", "http://127.0.0.1:1/payment");
		game.callFunction("Fun_Charge");
		assertEquals(1005, code(3));
	}

	@Test
	public void formalChargeGoesTo921Pay() {
		charge("formal");
		assertEquals(1005, code(2));
		// The server gets the raw 600 as pay_money, 60 as productId, Game_Charge_Cpid as game_no
		// and Game_Used_Uid as uid.
		Map<String, String> order = server.lastOrder();
		assertEquals("600", order.get("pay_money"));
		assertEquals("60", order.get("productId"));
		assertEquals("6元购买60元宝", order.get("order_desc"));
		assertEquals("cp1", order.get("game_no"));
		assertEquals("r1", order.get("uid"));
		// Once the server reports paid the next charge sends 1004; with the proxy port at 1 the
		// request fails, giving 1005 and the exception toast.
		server.setPaid(true);
		game.callFunction("Fun_Charge");
		assertEquals(1004, code(3));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		System.setProperty("http.proxyPort", "1");
		game.callFunction("Fun_Charge");
		assertEquals(1005, code(4));
		assertEquals("充值异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roleReportsReachQuickSdk() {
		game.setValue("Game_Role_Name", "hero");
		game.setValue("Game_Role_Level", "5");
		// A blank guild is reported as the party "暂无"; role creation reports level 1, while
		// level-up reports Game_Role_Level.
		game.setValue("Game_Role_Guild_Name", " ");
		game.callFunction("Fun_OnRoleCreate");
		assertTrue(User.getInstance().isLastRoleCreated());
		assertTrue(User.getInstance().getLastRoleInfo().toString().contains("hero, level 1,"));
		game.callFunction("Fun_OnRoleLevelUp");
		assertFalse(User.getInstance().isLastRoleCreated());
		assertTrue(User.getInstance().getLastRoleInfo().toString().contains("hero, level 5, vip null, balance null, party 暂无"));
		game.setValue("Game_Role_Guild_Name", "guild");
		game.callFunction("Fun_OnEnterGame");
		assertTrue(User.getInstance().getLastRoleInfo().toString().contains("party guild"));
	}
}
