/*
 * Connects the game to QuickSDK and the 921 SDK for login, session checks, payment, role reporting
 * and exit. The game calls in through AFSDK registered functions, and results go back as numbered
 * AFSDK messages. androidOnCreate must run first: it captures the Activity, installs the QuickSDK
 * notifiers, registers lifecycle hooks, stores the channel id and starts the 921 init, whose
 * success starts QuickSDK init. A QuickSDK login hands its uid and token to a Client_Url session
 * check, which answers 1002 or 1003. A charge fetches this version's payment mode from
 * Payment_Url, then builds the order on the main thread. All state lives in static fields shared
 * by the callbacks.
 */
package com.zenvenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvenor.library.AFSDK;
import com.zenvenor.library.HttpUtil;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * QuickSDK 接入
 */
public class SDK {
	/**
	 * Taken from AFSDK in androidOnCreate, and the same object is cast to Activity, so AFSDK's
	 * context has to be an Activity. Every other method reads these fields, so none of them may
	 * run before androidOnCreate.
	 */
	private static Context mContext = null;
	private static Activity mActivity = null;
	/**
	 * Uid and token from the last QuickSDK login or account switch; doLogin and SDK_CheckSession
	 * send both to the session server.
	 */
	private static String mUid;
	private static String mToken;
	/**
	 * QuickSDK channel type as a string; it also prefixes the game uid in the form channel_uid.
	 */
	private static String mChannelId;
	/**
	 * Set by SDK_Login and cleared when login fails, is cancelled or the server check answers, so
	 * repeated SDK_Login calls in between do nothing.
	 */
	private static boolean isLogining = false;

	/**
	 * Handle returned by the 921 SDK init; do921SdkPay places no order while it is null.
	 */
	private static SDKEntry sdk;
	///// 支付方式 ////////
	private static final int NO_PAYMENT = 10000;// 默认暂无支付方式
	private static final int PAY_WITH_QUICK = 10001;// quick支付
	private static final int PAY_WITH_921 = 10002; // 921支付
	private static final int DO_CHARGE_COIN = 10003; // 支付消息
	/**
	 * Mode chosen by getPayment. It keeps its last value between charges and stays NO_PAYMENT
	 * until a Payment_Url entry matches this app's versionName.
	 */
	private static int mPayment = NO_PAYMENT;

	/**
	 * Order matters here: the notifiers are installed before QuickSDK receives onCreate, and
	 * doInit runs last, after the channel id has been stored.
	 */
	public static void androidOnCreate() {
		mContext = AFSDK.getInstance().getContext();
		mActivity = (Activity) mContext;

		setNotifiers();

		Sdk.getInstance().onCreate(mActivity);

		// Pairs each lifecycle key with the name of one of the forwarding methods below.
		AFSDK.getInstance().registerFunction("Fun_Android_On_Start",
				"androidOnStart");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Resume",
				"androidOnResume");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Pause",
				"androidOnPause");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Stop",
				"androidOnStop");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Restart",
				"androidOnRestart");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Destroy",
				"androidOnDestroy");
		AFSDK.getInstance().registerFunction("Fun_Android_On_New_Intent",
				"androidOnNewIntent");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Activity_Result",
				"androidOnActivityResult");

		setupChannelId();
		doInit();
	}

	private static void setupChannelId() {
		// With channel type 24, both SDK_LOGIN_EXTRA and From_Id become "24".
		String channelType = String.valueOf(Extend.getInstance()
				.getChannelType());
		if (channelType == null) {
			channelType = "";
		}
		mChannelId = channelType;
		AFSDK.getInstance().setValue("SDK_LOGIN_EXTRA", mChannelId);
		AFSDK.getInstance().setValue("From_Id", mChannelId);
	}

	private static void setNotifiers() {
		QuickSDK.getInstance().setIsLandScape(true);
		// Init success sends 1000 and failure sends 1001; doInit also sends 1001 when the 921 SDK
		// fails before QuickSDK is started.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				AFSDK.getInstance().sendEmptyMessage(1000);
			}

			@Override
			public void onFailed(String message, String error) {
				AFSDK.getInstance().sendEmptyMessage(1001);
			}
		});
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {

				// A null userInfo sends no message and leaves isLogining as it was.
				if (userInfo != null) {
					mUid = userInfo.getUID();
					mToken = userInfo.getToken();
					doLogin();
				}
			}

			@Override
			public void onFailed(String message, String error) {
				// Failure and cancel both send 1003 and clear the guard, so the game can call
				// SDK_Login again.
				AFSDK.getInstance().ToastMessage("登录失败");
				AFSDK.getInstance().sendEmptyMessage(1003);

				isLogining = false;
			}

			@Override
			public void onCancel() {
				AFSDK.getInstance().ToastMessage("登录取消");
				AFSDK.getInstance().sendEmptyMessage(1003);

				isLogining = false;
			}
		});
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				// After a logout the game gets 1008, and the QuickSDK login opens again at once
				// through User rather than SDK_Login, so isLogining is not set on this path.
				AFSDK.getInstance().ToastMessage("注销成功");
				AFSDK.getInstance().sendEmptyMessage(1008);

				User.getInstance().login(mActivity);
			}

			@Override
			public void onFailed(String message, String error) {

			}
		});

		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// 1008 is sent before the new account is checked; doLogin then reports
						// 1002 or 1003 for it.
						AFSDK.getInstance().sendEmptyMessage(1008);

						if (userInfo != null) {
							mUid = userInfo.getUID();
							mToken = userInfo.getToken();
							doLogin();
						}
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFailed(String message, String error) {

					}
				});

		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				// 游戏退出
				mActivity.finish();
				// finish alone closes only the Activity; System.exit then ends the whole process
				// with status 0.
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String error) {
				AFSDK.getInstance().ToastMessage("退出失败：" + message);
			}
		});

		// Same result codes as do921SdkPay: 1004 on success, and 1005 on failure or cancel.
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				AFSDK.getInstance().sendEmptyMessage(1004);
				AFSDK.getInstance().ToastMessage("充值成功");
			}

			@Override
			public void onFailed(String sdkOrderID, String message, String error) {
				AFSDK.getInstance().sendEmptyMessage(1005);
				AFSDK.getInstance().ToastMessage("充值失败");
			}

			@Override
			public void onCancel(String sdkOrderID) {
				AFSDK.getInstance().sendEmptyMessage(1005);
				AFSDK.getInstance().ToastMessage("充值取消");
			}
		});
	}

	/**
	 * Each lifecycle forwarder passes the Activity captured in androidOnCreate on to QuickSDK's
	 * Sdk.
	 */
	public static void androidOnStart() {
		Sdk.getInstance().onStart(mActivity);
	}

	public static void androidOnResume() {
		Sdk.getInstance().onResume(mActivity);
	}

	public static void androidOnPause() {
		Sdk.getInstance().onPause(mActivity);
	}

	public static void androidOnStop() {
		Sdk.getInstance().onStop(mActivity);
	}

	public static void androidOnRestart() {
		Sdk.getInstance().onRestart(mActivity);
	}

	public static void androidOnDestroy() {
		Sdk.getInstance().onDestroy(mActivity);
	}

	public static void androidOnNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void androidOnActivityResult(int requestCode, int resultCode,
			Intent result) {
		Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode,
				result);
	}

	/**
	 * Registers the game-facing entry points; each key is paired with the name of a public static
	 * method of this class.
	 */
	public static void globalInit() {
		// SDK登录
		AFSDK.getInstance().registerFunction("Fun_Login", "SDK_Login");

		// 检查用户是否已经登录
		AFSDK.getInstance().registerFunction("Fun_CheckSession",
				"SDK_CheckSession");

		// 切换账号
		AFSDK.getInstance().registerFunction("Fun_SwitchAccount",
				"SDK_SwitchAccount");

		// 退出游戏
		AFSDK.getInstance().registerFunction("Fun_QuitDialog", "SDK_QuitDialog");

		// 进入用户中心
		AFSDK.getInstance().registerFunction("Fun_EnterUserCenter",
				"SDK_EnterUserCenter");

		// 充值
		AFSDK.getInstance().registerFunction("Fun_Charge", "SDK_ChargeCoin");

		// 上报给SDK的角色信息
		AFSDK.getInstance().registerFunction("Fun_OnRoleCreate",
				"SDK_OnRoleCreate");
		AFSDK.getInstance().registerFunction("Fun_OnEnterGame",
				"SDK_OnEnterGame");
		AFSDK.getInstance().registerFunction("Fun_OnRoleLevelUp",
				"SDK_OnRoleLevelUp");
	}

	/**
	 * @Description: 初始化921 SDK，成功后再初始化QuickSDK
	 */
	private static void doInit() {
		// The two booleans are passed as given. Only onInitSuccess goes on to QuickSDK init, whose
		// InitNotifier then sends 1000 or 1001.
		sdk = SDKEntry.initSDK(mActivity, true, new InitCallback() {

			@Override
			public void onInitSuccess(int code, String msg) {
				Sdk.getInstance().init(mActivity);
			}

			@Override
			public void onInitFailed(int code, String msg) {
				AFSDK.getInstance().sendEmptyMessage(1001);
			}

			@Override
			public void onInitError(String error) {
				AFSDK.getInstance().sendEmptyMessage(1001);
			}
		}, false);
	}

	public static void SDK_Login() {
		if (isLogining) {
			return;
		}

		// The guard is set once the login UI has been requested, and it is cleared by the login
		// notifier or by doLogin's reply.
		User.getInstance().login(mActivity);
		isLogining = true;
	}

	private static void doLogin() {
		// Sends operation CHECK_SESSION with the token and uid to the Client_Url server. The reply
		// must carry "valid" equal to the string true.
		String check_session_url = AFSDK.getInstance().getValue("Client_Url");
		RequestParams rp = new RequestParams();
		rp.put("operation", "CHECK_SESSION");
		rp.put("token", mToken);
		rp.put("uid", mUid);

		HttpUtil.get(check_session_url, rp, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					String isValid = response.getString("valid");
					// Only the exact string "true" counts, so "True" or "1" leads to 1003.
					if (isValid.equals("true")) {
						// With channel 24 and uid 1001, Game_Sdk_Uid becomes "24_1001".
						AFSDK.getInstance().setValue("Game_Sdk_Uid",
								mChannelId + "_" + mUid);
						AFSDK.getInstance().sendEmptyMessage(1002);
					} else {
						AFSDK.getInstance().sendEmptyMessage(1003);
					}

				} catch (Exception e) {
					// If "valid" is missing, the game gets 1003 as for an invalid session.
					e.printStackTrace();
					AFSDK.getInstance().sendEmptyMessage(1003);
				}

				// Cleared on every reply path, so the next SDK_Login can go ahead.
				isLogining = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject res) {
				AFSDK.getInstance().sendEmptyMessage(1003);
				isLogining = false;
			}
		});
	}

	/**
	 * Same server check as doLogin, but a valid session sends 1006, and an invalid session, a
	 * malformed reply or a transport failure sends 1007.
	 */
	public static void SDK_CheckSession() {
		// Unlike doLogin, this check neither reads nor changes isLogining.
		String check_session_url = AFSDK.getInstance().getValue("Client_Url");
		RequestParams rp = new RequestParams();
		rp.put("operation", "CHECK_SESSION");
		rp.put("token", mToken);
		rp.put("uid", mUid);

		HttpUtil.get(check_session_url, rp, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					boolean isValid = "true".equals(response.getString("valid"));
					if (isValid) {
						AFSDK.getInstance().setValue("Game_Sdk_Uid",
								mChannelId + "_" + mUid);
						AFSDK.getInstance().sendEmptyMessage(1006);
					} else {
						AFSDK.getInstance().sendEmptyMessage(1007);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AFSDK.getInstance().sendEmptyMessage(1007);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				AFSDK.getInstance().sendEmptyMessage(1007);
			}
		});
	}

	public static void SDK_SwitchAccount() {
		// The game uid is cleared first. If a login is already running, SDK_Login returns at once
		// and the uid stays empty until a later login check succeeds.
		AFSDK.getInstance().setValue("Game_Sdk_Uid", "");
		SDK_Login();
	}

	public static void SDK_QuitDialog() {

		// When QuickSDK shows its own exit dialog, the outcome arrives through the ExitNotifier;
		// otherwise a local confirm dialog is shown.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(mActivity);
		} else {
			AlertDialog.Builder gameDialog = new AlertDialog.Builder(mContext);
			gameDialog.setTitle("退出？");
			gameDialog.setMessage("是否退出游戏？");
			gameDialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mActivity.finish();
					System.exit(0);
				}
			});

			gameDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog quitDialog = gameDialog.create();
			// Touches outside the dialog do not close it, so only the two buttons end it.
			quitDialog.setCanceledOnTouchOutside(false);
			quitDialog.show();
		}
	}

	public static void SDK_EnterUserCenter() {
		AFSDK.getInstance().ToastMessage("暂不支持该功能操作");
	}

	/**
	 * 充值接口：先查询当前版本的支付方式，再发起支付
	 */
	public static void SDK_ChargeCoin() {
		getPayment();
	}

	private static void getPayment() {
		// Reads the list under "info". Each entry whose version equals this app's versionName sets
		// the mode: review selects QuickSDK pay and formal selects 921 pay. A later match
		// overrides an earlier one.
		String payment_url = AFSDK.getInstance().getValue("Payment_Url");
		HttpUtil.get(payment_url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					JSONArray infoArray = response.getJSONArray("info");
					for (int i = 0; i < infoArray.length(); i++) {
						JSONObject tempObj = infoArray.getJSONObject(i);
						String version = tempObj.getString("version");
						String state = tempObj.getString("state");

						// The versionName is looked up again from the package manager for every
						// entry.
						String versionName = mContext.getPackageManager()
								.getPackageInfo(mContext.getPackageName(), 0).versionName;

						if (versionName.equals(version)) {
							if ("review".equals(state)) {
								// 审核版本
								mPayment = PAY_WITH_QUICK;
							} else if ("formal".equals(state)) {
								// 正式版本
								mPayment = PAY_WITH_921;
							}

						}
					}

					// Posted to the main-looper handler so doChargeCoin runs on the main thread.
					// It is posted even when no entry matched, and doChargeCoin then places no
					// order.
					handler.sendEmptyMessage(DO_CHARGE_COIN);
				} catch (Exception e) {
					e.printStackTrace();
					// A missing info, version or state field, or a failed package lookup, sends
					// 1005 as a failed charge.
					AFSDK.getInstance().sendEmptyMessage(1005);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				AFSDK.getInstance().sendEmptyMessage(1005);
			}
		});
	}

	/**
	 * Built on the main looper when the class loads. Only DO_CHARGE_COIN is acted on, and any
	 * other code is ignored.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int msgId = msg.what;

			switch (msgId) {
			case DO_CHARGE_COIN:
				doChargeCoin();
				break;

			}
		}

	};

	private static void doChargeCoin() {
		// 费用
		String charge_money_str = AFSDK.getInstance().getValue(
				"Game_Charge_Money");
		// Game_Charge_Money must parse as an int and Rate as a float. The money is in hundredths
		// of a yuan, as the /100 conversions below show.
		int charge_money = Integer.parseInt(charge_money_str);

		// 计算兑换比率
		String rate_str = AFSDK.getInstance().getValue("Rate");

		// 获得比率
		float rate = Float.parseFloat(rate_str);
		// 比率转换
		int coinNum = (int) (charge_money * rate);

		// CP订单号
		String cpid = AFSDK.getInstance().getValue("Game_Charge_Cpid");
		// 区服信息
		String server_id = AFSDK.getInstance().getValue("Game_Server_Id");
		String server_name = AFSDK.getInstance().getValue("Game_Server_Name");
		// 角色信息
		String role_id = AFSDK.getInstance().getValue("Game_Used_Uid");
		String role_name = AFSDK.getInstance().getValue("Game_Role_Name");
		String uid = AFSDK.getInstance().getValue("Game_Used_Uid");
		String role_level = AFSDK.getInstance().getValue("Game_Role_Level");
		String role_vip_level = AFSDK.getInstance().getValue(
				"Game_Role_Vip_Level");
		String role_party_name = AFSDK.getInstance().getValue(
				"Game_Role_Guild_Name");
		String role_game_money = AFSDK.getInstance()
				.getValue("Game_Role_Money");

		String game_money_name = AFSDK.getInstance().getValue("Game_Money_Name");

		// For example, money 600 and Rate 10 give coinNum 6000 and the description 6元购买6000
		// followed by the money name. The int cast drops any fraction of money times rate.
		String order_desc = (charge_money / 100) + "元购买" + coinNum
				+ game_money_name;

		// NO_PAYMENT matches neither branch, so no order is placed and no message is sent.
		if (mPayment == PAY_WITH_921) {
			// 921支付
			do921SdkPay(charge_money, coinNum, cpid, server_id, server_name,
					role_id, role_name, uid, role_level, game_money_name,
					order_desc);

		} else if (mPayment == PAY_WITH_QUICK) {
			// QuickSDK 支付
			String pay_callback_url = AFSDK.getInstance().getValue(
					"Quick_Pay_Callback_Url");
			doQuickSdkPay(charge_money, coinNum, cpid, server_id, server_name,
					role_id, role_name, role_level, role_vip_level,
					role_party_name, role_game_money, game_money_name,
					pay_callback_url, order_desc);
		}
	}

	/**
	 * Builds the QuickSDK role and order objects from the AFSDK values that doChargeCoin read.
	 */
	private static void doQuickSdkPay(int charge_money, int coinNum,
			String cpid, String server_id, String server_name, String role_id,
			String role_name, String role_level, String role_vip_level,
			String role_party_name, String role_game_money,
			String game_money_name, String pay_callback_url, String order_desc) {
		// ************************ 角色信息 ************************************/

		GameRoleInfo gameRoleInfo = new GameRoleInfo();

		// 所在服务器的ID
		gameRoleInfo.setServerID(server_id);

		// 所在服务器的名字
		gameRoleInfo.setServerName(server_name);

		// 游戏角色名字
		gameRoleInfo.setGameRoleName(role_name);

		// 游戏角色ID
		gameRoleInfo.setGameRoleID(role_id);

		// 游戏角色等级
		gameRoleInfo.setGameUserLevel(role_level);

		// 设置角色的VIP等级
		gameRoleInfo.setVipLevel(role_vip_level);

		// 设置游戏中玩家的余额
		gameRoleInfo.setGameBalance(role_game_money);

		// 设置游戏中玩家的所在帮派
		gameRoleInfo.setPartyName(role_party_name);

		// ************************ 支付信息 ************************************/

		OrderInfo orderInfo = new OrderInfo();
		// 商户自己的订单ID
		orderInfo.setCpOrderID(cpid);
		// 道具名称
		orderInfo.setGoodsName(game_money_name);
		// 计量单位
		orderInfo.setQuantifier("个");
		// 道具描述
		orderInfo.setGoodsDesc(order_desc);
		// 购买数量
		orderInfo.setCount(coinNum);
		// 金额（单位元）
		orderInfo.setAmount(charge_money / 100F);
		// 道具ID
		orderInfo.setGoodsID(AFSDK.getInstance().getValue(
				(charge_money / 100) + "元"));
		// 回调地址
		orderInfo.setCallbackUrl(pay_callback_url);

		// 透传参数
		orderInfo.setExtrasParams(server_name);

		// The amount in yuan is charge_money/100F, so 600 gives 6.0. The goods ID is read from
		// AFSDK under a key such as "6元", and server_name returns as extrasParams in the
		// PayNotifier callbacks.
		Payment.getInstance()
				.pay(mActivity, orderInfo, gameRoleInfo);
	}

	/**
	 * Sends the order to the 921 SDK as a string map. pay_money stays in the raw charge_money
	 * units, and productId is the coin count, for example "6000".
	 */
	private static void do921SdkPay(int charge_money, int coinNum,
			String cpid, String server_id, String server_name, String role_id,
			String role_name, String uid, String role_level,
			String game_money_name, String order_desc) {
		// 计费点编号取兑换后的数量
		String productId = String.valueOf(coinNum);

		/** 传值 **/
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("role_id", role_id);
		params.put("role_name", role_name);
		params.put("role_level", role_level);
		params.put("server_id", server_id);
		params.put("server_name", server_name);
		params.put("game_no", cpid);
		params.put("pay_money", String.valueOf(charge_money));
		params.put("order_desc", order_desc);
		params.put("order_name", "购买" + game_money_name);
		params.put("product_name", game_money_name);
		params.put("ext", server_id);
		params.put("productId", productId);

		// Without a handle from the 921 init, no order is placed and neither 1004 nor 1005 is
		// sent.
		if (sdk != null) {
			sdk.pay(params, new PayCallback() {

				@Override
				public void onPaySuccess(int code, String msg) {
					AFSDK.getInstance().sendEmptyMessage(1004);
					AFSDK.getInstance().ToastMessage("充值成功");
				}

				@Override
				public void onPayFailed(int code, String msg) {
					AFSDK.getInstance().sendEmptyMessage(1005);
					AFSDK.getInstance().ToastMessage("充值失败");
				}

				@Override
				public void onPayError(String error) {
					AFSDK.getInstance().sendEmptyMessage(1005);
					AFSDK.getInstance().ToastMessage("充值异常");
				}

			}, mActivity);
		}
	}

	/**
	 * Reports a new role with fixed starting values (level 1, VIP 0, balance 0, party 暂无) and true
	 * as the last argument, where SDK_OnEnterGame and SDK_OnRoleLevelUp pass false.
	 */
	public static void SDK_OnRoleCreate() {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();

		gameRoleInfo.setServerID(AFSDK.getInstance().getValue("Game_Server_Id"));
		gameRoleInfo.setServerName(AFSDK.getInstance().getValue(
				"Game_Server_Name"));
		gameRoleInfo.setGameRoleName(AFSDK.getInstance().getValue(
				"Game_Role_Name"));
		gameRoleInfo.setGameRoleID(AFSDK.getInstance().getValue("Game_Used_Uid"));
		// 游戏角色等级
		gameRoleInfo.setGameUserLevel("1");
		// 设置角色的VIP等级
		gameRoleInfo.setVipLevel("0");
		// 设置游戏中玩家的余额
		gameRoleInfo.setGameBalance("0");
		// 设置游戏中玩家的所在帮派
		gameRoleInfo.setPartyName("暂无");
		gameRoleInfo.setRoleCreateTime(AFSDK.getInstance().getValue(
				"Game_Role_Create_Time"));
		User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, true);
	}

	/**
	 * Reports the current role from getRoleInfo; SDK_OnRoleLevelUp sends the same data.
	 */
	public static void SDK_OnEnterGame() {
		GameRoleInfo gameRoleInfo = getRoleInfo();
		User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
	}

	public static void SDK_OnRoleLevelUp() {
		GameRoleInfo gameRoleInfo = getRoleInfo();

		User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
	}

	/**
	 * Fills every field from AFSDK values. A null or blank guild name becomes 暂无, matching the
	 * value that SDK_OnRoleCreate sends.
	 */
	private static GameRoleInfo getRoleInfo() {
		String party_name = AFSDK.getInstance().getValue("Game_Role_Guild_Name");
		if (party_name == null || party_name.trim().equals("")) {
			party_name = "暂无";
		}

		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		String serverId = AFSDK.getInstance().getValue("Game_Server_Id");
		gameRoleInfo.setServerID(serverId);

		gameRoleInfo.setServerName(AFSDK.getInstance().getValue(
				"Game_Server_Name"));
		gameRoleInfo.setGameRoleName(AFSDK.getInstance().getValue(
				"Game_Role_Name"));

		gameRoleInfo.setGameRoleID(AFSDK.getInstance().getValue("Game_Used_Uid"));
		gameRoleInfo.setGameUserLevel(AFSDK.getInstance().getValue(
				"Game_Role_Level"));
		gameRoleInfo.setVipLevel(AFSDK.getInstance().getValue(
				"Game_Role_Vip_Level"));
		gameRoleInfo.setGameBalance(AFSDK.getInstance().getValue(
				"Game_Role_Money"));
		gameRoleInfo.setRoleCreateTime(AFSDK.getInstance().getValue(
				"Game_Role_Create_Time"));
		gameRoleInfo.setPartyName(party_name);

		return gameRoleInfo;
	}
}
