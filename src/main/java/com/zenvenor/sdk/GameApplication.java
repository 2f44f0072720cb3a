/*
 * Runs QuickSdkApplication's startup in onCreate and adds nothing of its own.
 */
package com.zenvenor.sdk;

import com.quicksdk.QuickSdkApplication;

/**
 * @Description: Application，请绑定此QuickSdkApplication
 */
public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
