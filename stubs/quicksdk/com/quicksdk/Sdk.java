/* Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves: not rebuilt, only what the game calls and what lets a caller play the channel. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The channel's start, exit and lifecycle; calls lists the lifecycle calls it got, in order. */
public class Sdk {
	private static final Sdk instance = new Sdk();

	public final List<String> calls = new ArrayList<String>();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	/** The channel's exit dialog, confirmed. */
	public void exit(Activity activity) {
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public void onStart(Activity activity) {
		calls.add("onStart");
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void onStop(Activity activity) {
		calls.add("onStop");
	}

	public void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult " + requestCode + " " + resultCode);
	}
}
