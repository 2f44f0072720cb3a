package com.zenvenor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;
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
	protected final List<Integer> codes = new ArrayList<>();
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startApp() throws Exception {
		server = new StandInServer();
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
		return codes.get(n - 1);
	}

	protected <T> T view(Dialog dialog, String name) {
		return (T) dialog.findViewById(ResourceUtil.getId(activity, name));
	}

	protected void type(Dialog dialog, String name, String text) {
		this.<TextView>view(dialog, name).setText(text);
	}

	protected void click(Dialog dialog, String name) {
		this.<View>view(dialog, name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button that sends a 921 request, and waits until its loading dialog is gone. */
	protected void send(Dialog dialog, String name) {
		this.<View>view(dialog, name).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		pump(() -> !loading.isShowing());
	}
}
