/*
 * Base for the Robolectric tests: before each test it starts a fresh server, resets the QuickSDK
 * singletons, installs a main-looper handler that records every message code the library sends to
 * the game, and launches GameActivity, waiting until code 1000 arrives. The helpers find views by
 * resource name through ResourceUtil. click only idles the main looper, so synchronous effects
 * land; send and pump also wait in real time for work done on other threads, such as HTTP
 * requests. After each test the server is stopped.
 */
package com.zenvenor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dornebex.account.LoginDialog;
import com.dornebex.sdk.SdkDialog;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.util.AccountDbHelper;
import com.dornebex.util.ResourceUtil;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.zenvenor.library.AFSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The launcher activity started as the engine starts it, with the stand-in servers up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	/**
	 * Message codes in arrival order; code(n) reads them counting from 1.
	 */
	protected final List<Integer> codes = new ArrayList<>();
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startApp() throws Exception {
		server = new StandInServer();
		// These are process-wide singletons, so state left by earlier tests is cleared before the
		// activity starts.
		User.getInstance().setLoginUser(null);
		Payment.getInstance().setPaid(false);
		Sdk.getInstance().calls.clear();
		// Installed before the activity starts, so the codes sent during start are recorded too.
		AFSDK.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		});
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		pump(() -> codes.contains(1000));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs pending main-looper tasks and sleeps 10 ms between checks, so replies posted from
	 * background threads get handled; fails with "timed out" after 10 seconds of wall time.
	 */
	protected static void pump(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Pumps until the game has got n codes, and returns the last. */
	protected int code(int n) {
		pump(() -> codes.size() >= n);
		// Example: code(2) waits for at least two codes and returns codes.get(1), the second.
		return codes.get(n - 1);
	}

	/** The 921 login dialog on the game's activity, as a caller of the library opens it. */
	protected SdkDialog openLogin(LoginCallback callback) {
		SdkDialog dialog = new SdkDialog(activity, callback);
		// The LoginDialog fills the SdkDialog with the sh_login_dialog layout before it is shown.
		new LoginDialog(dialog, ResourceUtil.getLayoutId(activity, "sh_login_dialog"));
		dialog.show();
		return dialog;
	}

	/** The password that the saved accounts' table holds for name. */
	protected String savedPassword(String name) {
		SQLiteDatabase database = new AccountDbHelper(activity).getReadableDatabase();
		// Returns null when no row has the name, else the first row's pwd; the cursor closes by
		// try-with-resources and the database in finally.
		try (Cursor row = database.rawQuery("select pwd from user where name = ?", new String[] { name })) {
			return row.moveToNext() ? row.getString(0) : null;
		} finally {
			database.close();
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T view(Dialog dialog, String name) {
		// Unchecked cast to the caller's type; null when the id is not among the dialog's views.
		return (T) dialog.findViewById(ResourceUtil.getId(activity, name));
	}

	protected void type(Dialog dialog, String name, String text) {
		this.<TextView>view(dialog, name).setText(text);
	}

	protected String text(Dialog dialog, String name) {
		return this.<TextView>view(dialog, name).getText().toString();
	}

	protected void click(Dialog dialog, String name) {
		this.<View>view(dialog, name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button that sends a 921 request, and waits until its loading dialog is gone. */
	protected void send(Dialog dialog, String name) {
		// No idle before reading the latest dialog: the click must open the loading dialog
		// synchronously for the assertion to find it showing.
		this.<View>view(dialog, name).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		pump(() -> !loading.isShowing());
	}
}
