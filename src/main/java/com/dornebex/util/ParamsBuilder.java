package com.dornebex.util;

import org.json.JSONArray;

/**
 * Builds the JSON array that the 921 requests send, Base64 encoded, as their one parameter.
 */
public class ParamsBuilder {

	/** values, then extras, in the order given. */
	public static String getRegisterAndLoginParams(String[] values, String[] extras, boolean flag) {
		return getPhoneRegistParams(values, extras, null, flag);
	}

	/** values, then extras, then the token when there is one. */
	public static String getPhoneRegistParams(String[] values, String[] extras, String token, boolean flag) {
		JSONArray array = new JSONArray();
		for (String[] part : new String[][] { values, extras }) {
			if (part != null) {
				for (String value : part) {
					array.put(value);
				}
			}
		}
		if (token != null) {
			array.put(token);
		}
		return array.toString();
	}
}
