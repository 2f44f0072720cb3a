package com.dornebex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts that logged in or registered on this device, newest time first.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

	public AccountDbHelper(Context context) {
		super(context, "sh_account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table user(name text primary key, pwd text, time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Remembers the account as the last one used: in preferences "deepsea" and in the table. */
	public static void saveAccount(Context context, String name, String password) {
		context.getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit()
				.putString("username", name).putString("password", password).commit();
		SQLiteDatabase database = new AccountDbHelper(context).getWritableDatabase();
		database.execSQL("insert or replace into user(name, pwd, time) values(?, ?, ?)",
				new Object[] { name, password, String.valueOf(System.currentTimeMillis()) });
		database.close();
	}
}
