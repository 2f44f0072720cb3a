/* Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves: not rebuilt, only what the game calls and what lets a caller play the channel. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** The channel's billing: unpaid unless the caller said the next payments are paid. */
public class Payment {
	private static final Payment instance = new Payment();

	private boolean paid;
	private OrderInfo lastOrder;

	public static Payment getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public OrderInfo getLastOrder() {
		return lastOrder;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		lastOrder = orderInfo;
		if (paid) {
			QuickSDK.getInstance().getPayNotifier().onSuccess("quick-" + System.currentTimeMillis(),
					orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		} else {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "not paid");
		}
	}
}
