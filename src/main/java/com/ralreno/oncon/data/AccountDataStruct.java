/*
 * Subclass of AccountData that declares only a fixed serialVersionUID and takes every field and
 * method from AccountData unchanged.
 */
package com.ralreno.oncon.data;

/**
 * One stored account (a row of accounts.db); a plain value, unlike the shared AccountData.
 */
public class AccountDataStruct extends AccountData {

	private static final long serialVersionUID = 1L;
}
