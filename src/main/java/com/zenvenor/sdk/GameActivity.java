/*
 * Binds AFSDK to this activity, starts SDK, then forwards each lifecycle step to the function
 * registered for it, passing the intent or result arguments where there are any.
 */
package com.zenvenor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvenor.library.AFSDK;

/**
 * The launcher: binds AFSDK to itself, starts SDK and hands each lifecycle callback on through
 * the function names that SDK registers.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AFSDK.ToastMessage casts this context to Activity, so it must be the activity itself.
		AFSDK.getInstance().setContext(this);
		// Runs before onStart's first callFunction. callFunction throws for any name with no
		// registered SDK method taking that many parameters.
		SDK.globalInit();
		SDK.androidOnCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AFSDK.getInstance().callFunction("Fun_Android_On_Start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AFSDK.getInstance().callFunction("Fun_Android_On_Resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AFSDK.getInstance().callFunction("Fun_Android_On_Pause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AFSDK.getInstance().callFunction("Fun_Android_On_Stop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AFSDK.getInstance().callFunction("Fun_Android_On_Restart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AFSDK.getInstance().callFunction("Fun_Android_On_Destroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AFSDK.getInstance().callFunction("Fun_Android_On_New_Intent", intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are boxed, so the registered method must take exactly three
		// parameters.
		AFSDK.getInstance().callFunction("Fun_Android_On_Activity_Result", requestCode, resultCode, data);
	}
}
