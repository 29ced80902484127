/*
 * String enumeration of upgrade states stored as hyphenated upper-case text; valueOf matches
 * case-insensitively and returns null for unknown text.
 */
package com.dalmetro.mlenum;

/**
 * This is the status of the upgrade.
 * 
 * 
 */
public class UpgState extends StringEnumeration {

	/**
	 * Constant names shorten the text or swap hyphens for underscores, so lookup needs the stored
	 * text: valueOf("CANCELLING-INVOKE") gives CANC_INVOKE, but valueOf("CANC_INVOKE") gives null.
	 */
	public static final UpgState CANC_INVOKE = new UpgState("CANCELLING-INVOKE");
	public static final UpgState CANC_LOAD = new UpgState("CANCELLING-LOAD");
	public static final UpgState COMMITED = new UpgState("COMMITED");
	public static final UpgState COMMITING = new UpgState("COMMITING");
	public static final UpgState INVOKE_FAILED = new UpgState("INVOKE-FAILED");
	public static final UpgState INVOKED = new UpgState("INVOKED");
	public static final UpgState INVOKING = new UpgState("INVOKING");
	public static final UpgState LOAD_FAILED = new UpgState("LOAD-FAILED");
	public static final UpgState LOADED = new UpgState("LOADED");
	public static final UpgState LOADING = new UpgState("LOADING");
	public static final UpgState OK = new UpgState("OK");
	public static final UpgState COMMIT_FAILED = new UpgState("COMMIT-FAILED");

	private UpgState(String value) {
		super(value);
	}

	/**
	 * Resolves to StringEnumeration's String overload, so an unknown or null string gives null
	 * rather than an exception.
	 */
	public static UpgState valueOf(String s) {
		return ((UpgState) getByValue(s, UpgState.class));
	}

}
