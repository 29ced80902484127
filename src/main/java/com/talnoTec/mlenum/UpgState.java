/*
 * Defines the upgrade states as fixed StringEnumeration instances, each built from its exact text,
 * and turns a string back into one through getByValue. The private constructor keeps these
 * thirteen constants the only instances.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class UpgState extends StringEnumeration
{

	private UpgState(String value)
	{
		super(value);
	}
	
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

	public static final UpgState NOFILE = new UpgState("NOFILE");


	/**
	 * The key is the hyphenated text, e.g. "LOAD-FAILED" rather than the field name LOAD_FAILED;
	 * the result is cast to UpgState.
	 */
	public static UpgState valueOf(String name)
	{
		return (UpgState)getByValue(name, UpgState.class);
	}
}
