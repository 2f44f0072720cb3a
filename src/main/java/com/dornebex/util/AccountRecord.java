package com.dornebex.util;

/**
 * One saved account of the user table.
 */
public class AccountRecord {
	public String name;
	public String password;
}
