package com.dornebex.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

public class Utils {

	public static String getBase64(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** The String saved under key in the preferences file, or "" when there is none. */
	public static String getSharedPreferences(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Shows hint in a text size of its own, in sp. */
	public static void setEditTextHintSize(EditText editText, int size, String hint) {
		SpannableString text = new SpannableString(hint);
		text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(text);
	}
}
