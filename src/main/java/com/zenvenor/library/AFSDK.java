package com.zenvenor.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The game's bridge to its engine: the engine calls SDK's static methods through the function names
 * that SDK registers, shares String values with it, and hears back through its Handler.
 */
public class AFSDK {
	private static final String SDK_CLASS = "com.zenvenor.sdk.SDK";
	private static AFSDK instance;

	private Context context;
	private Handler handler;
	private final HashMap<String, String> functions = new HashMap<String, String>();
	private final HashMap<String, String> values = new HashMap<String, String>();

	public static synchronized AFSDK getInstance() {
		if (instance == null) {
			instance = new AFSDK();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** The engine's Handler that receives the codes of sendEmptyMessage. */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void registerFunction(String fun, String method) {
		functions.put(fun, method);
	}

	/** Runs the static method of SDK registered under fun with the given arguments. */
	public void callFunction(String fun, Object... args) {
		String name = functions.get(fun);
		try {
			for (Method method : Class.forName(SDK_CLASS).getMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					method.invoke(null, args);
					return;
				}
			}
		} catch (InvocationTargetException e) {
			throw new RuntimeException(fun, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(fun, e);
		}
		throw new IllegalArgumentException("No function registered as " + fun);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void sendEmptyMessage(int code) {
		if (handler != null) {
			handler.sendEmptyMessage(code);
		}
	}

	public void ToastMessage(final String message) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
