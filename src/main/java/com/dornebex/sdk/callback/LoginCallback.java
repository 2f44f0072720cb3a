/*
 * Receives a login's result: success, refusal with code, or request error.
 */
package com.dornebex.sdk.callback;

public interface LoginCallback {

	void onLoginSuccess(int code, String msg);

	void onLoginFailed(int code, String msg);

	void onLoginError(String error);
}
