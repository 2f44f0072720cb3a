/*
 * Plays the game's whole flow once and prints what each part receives. The launcher activity is
 * already running. The test sets the values the game shares through AFSDK and calls each Fun_* by
 * name through callFunction. It then drives the account dialog by its view names. Every action
 * goes through step: run it, wait on the codes list, drain the main looper, then print what
 * arrived.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dornebex.sdk.SdkDialog;
import com.dornebex.sdk.callback.LoginCallback;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.zenvenor.library.AFSDK;
import com.zenvenor.sdk.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example of the README: the launcher activity runs under Robolectric with the stand-in
 * servers; this plays the engine (sets the game's values, calls each Fun_*) and a caller of the
 * 921 library (login dialog, phone registration, login), and prints what the game receives.
 */
public class GameExample extends AppTestBase {
	private final AFSDK game = AFSDK.getInstance();
	/**
	 * Count of toasts already printed. step compares it with the shown total, so each toast is
	 * printed once, and only the latest one when several appear in one step.
	 */
	private int toasts;

	/** Runs one step, waits for the codes it should bring, and prints them and its toasts. */
	private void step(String what, Runnable action, int newCodes) {
		System.out.println("> " + what);
		// Codes at index before and up count as this step's. Example: with 2 codes before and
		// newCodes 1, the wait condition needs a size of at least 3.
		int before = codes.size();
		action.run();
		pump(() -> codes.size() >= before + newCodes);
		// Runs what was posted to the main looper, such as the answers HttpClient posts back,
		// before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = before; i < codes.size(); i++) {
			System.out.println("  game got " + codes.get(i));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void call(String fun, int newCodes) {
		// Calls through AFSDK as the engine would, so fun must be registered, or callFunction
		// throws.
		step(fun, () -> game.callFunction(fun), newCodes);
	}

	@Test
	public void run() {
		// codes.get(0) needs start-up to have delivered a code already.
		System.out.println("> start: " + activity.getClass().getName() + "\n  game got " + codes.get(0));
		game.setValue("Client_Url", server.url("/session"));
		game.setValue("Payment_Url", server.url("/payment"));
		game.setValue("Game_Charge_Money", "600");
		game.setValue("Rate", "0.1");
		game.setValue("Game_Charge_Cpid", "order-1");
		game.setValue("Game_Used_Uid", "role-1");
		game.setValue("Game_Server_Id", "1");
		game.setValue("Game_Server_Name", "S1");
		game.setValue("Game_Role_Name", "hero");
		game.setValue("Game_Role_Level", "3");
		game.setValue("Game_Money_Name", "元宝");
		// The state under 1.0.0 is review for the first Fun_Charge and formal for the second.
		// After each charge the order is printed from a different side: Payment's last order, then
		// the server's.
		server.addPaymentState("1.0.0", "review");

		// The user is set before Fun_Login and changed to 10010 before Fun_SwitchAccount, and
		// Game_Sdk_Uid is printed after each call.
		User.getInstance().setLoginUser(new UserInfo("10086", "token-1"));
		call("Fun_Login", 1);
		System.out.println("  Game_Sdk_Uid = " + game.getValue("Game_Sdk_Uid"));
		call("Fun_CheckSession", 1);
		for (String fun : new String[] { "Fun_OnRoleCreate", "Fun_OnEnterGame", "Fun_OnRoleLevelUp" }) {
			// Role reports expect no code for the game, so step waits for none.
			call(fun, 0);
			System.out.println("  QuickSDK role report: " + User.getInstance().getLastRoleInfo());
		}
		call("Fun_Charge", 1);
		System.out.println("  QuickSDK order: " + Payment.getInstance().getLastOrder());
		server.addPaymentState("1.0.0", "formal");
		call("Fun_Charge", 1);
		System.out.println("  921 order: " + server.lastOrder());
		call("Fun_EnterUserCenter", 0);
		User.getInstance().setLoginUser(new UserInfo("10010", "token-2"));
		call("Fun_SwitchAccount", 1);
		System.out.println("  Game_Sdk_Uid = " + game.getValue("Game_Sdk_Uid"));
		call("Fun_QuitDialog", 0);
		// Fun_QuitDialog must have shown an alert dialog, or quit is null; the negative button
		// then cancels it.
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("  dialog: " + shadowOf(quit).getMessage() + " -> 取消");
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		SdkDialog dialog = openLogin(new LoginCallback() {
			public void onLoginSuccess(int code, String msg) {
				System.out.println("  921 login success");
			}

			public void onLoginFailed(int code, String msg) {
				System.out.println("  921 login failed: " + code);
			}

			public void onLoginError(String error) {
				System.out.println("  921 login error: " + error);
			}
		});
		String phone = "13800000000";
		// Account dialog steps pass 0, so the condition on codes already holds and only the looper
		// is drained.
		step("921 login dialog: register -> phone registration, get the pin", () -> {
			click(dialog, "reg_btn");
			click(dialog, "reg_phone_btn");
			type(dialog, "reg_phone_edit", phone);
			send(dialog, "get_regist_code");
		}, 0);
		step("verify the pin that the server sent, set a password", () -> {
			// Reads the pin the server holds for this phone, which the previous step's
			// get_regist_code asked for, so the two steps must run in this order.
			type(dialog, "reg_code_edit", server.pinFor(phone));
			send(dialog, "phone_phone_next_btn");
			type(dialog, "phone_reg_pwd_edit", "secret");
			send(dialog, "compete_btn");
		}, 0);
		// After registration, RegisterCallback saved the new account and put a fresh login dialog
		// into the same SdkDialog; this prints that dialog's fields.
		System.out.println("  login dialog filled in: " + text(dialog, "user_edit") + " / " + text(dialog, "pwd_edit"));
		step("921 login", () -> send(dialog, "enter_btn"), 0);

		// Drives GameActivity's onPause, onStop and onDestroy, each of which calls its
		// Fun_Android_On_* function.
		controller.pause().stop().destroy();
		System.out.println("> lifecycle reached QuickSDK: " + Sdk.getInstance().calls);
	}
}
