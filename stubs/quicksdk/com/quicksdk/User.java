/* Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves: not rebuilt, only what the game calls and what lets a caller play the channel. */
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * The channel's sign-in. Its login screen answers after the call returns, with the user that the
 * caller put in, or cancelled when there is none.
 */
public class User {
	private static final User instance = new User();

	private UserInfo loginUser;
	private GameRoleInfo lastRoleInfo;
	private boolean lastRoleCreated;

	public static User getInstance() {
		return instance;
	}

	/** The user whom the next logins answer with; null cancels them. */
	public void setLoginUser(UserInfo user) {
		loginUser = user;
	}

	public void login(Activity activity) {
		final UserInfo user = loginUser;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (user == null) {
					QuickSDK.getInstance().getLoginNotifier().onCancel();
				} else {
					QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
				}
			}
		});
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		lastRoleInfo = roleInfo;
		lastRoleCreated = isCreateRole;
	}

	public GameRoleInfo getLastRoleInfo() {
		return lastRoleInfo;
	}

	public boolean isLastRoleCreated() {
		return lastRoleCreated;
	}
}
