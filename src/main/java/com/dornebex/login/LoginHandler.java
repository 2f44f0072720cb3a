package com.dornebex.login;

import android.content.Context;

import com.dornebex.sdk.callback.LoginCallback;

import java.util.HashMap;

/**
 * One way of logging in to the 921 server; the map holds what the login dialog collected.
 */
public interface LoginHandler {

	void login(HashMap<String, Object> params, Context context, LoginCallback callback);
}
