package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumerator for image upgrade states.
 * 
 */

public class UpgState extends StringEnumeration
{

	/**
	 * Private constructor.
	 *
	 * @param value
	 *            The enumerated value
	 */
	private UpgState(String value) 
	{
		// The string, e.g. "CANCELLING-INVOKE", is the key valueOf matches, so it can differ from
		// the constant's name.
		super(value);
	}
	
	/*************************** Constant values for this enumerator class ***************************/
	
	/**
	 * Canceling a 'invoke' operation
	 */
	public final static UpgState CANC_INVOKE  = new UpgState("CANCELLING-INVOKE");
	
	/**
	 * Canceling a 'load' operation
	 */
	public final static UpgState CANC_LOAD    = new UpgState("CANCELLING-LOAD");
	
	/**
	 * Image was committed and is therefore considered valid
	 */
	public final static UpgState COMMITED     = new UpgState("COMMITED");
	
	/**
	 * Commit operation in progress
	 */
	public final static UpgState COMMITING    = new UpgState("COMMITING");
	
	/**
	 * 'invoke' operation failed
	 */
	public final static UpgState INVOKE_FAILED= new UpgState("INVOKE-FAILED");
	/**
	 * Image downloaded and installed. It needs to be committed in order
	 * to be considered valid.
	 */
	public final static UpgState INVOKED      = new UpgState("INVOKED");
	
	/**
	 * 'invoke' operation in progress
	 */
	public final static UpgState INVOKING     = new UpgState("INVOKING");
	
	/**
	 *  'load' operation failed
	 */
	public final static UpgState LOAD_FAILED  = new UpgState("LOAD-FAILED");
	
	/**
	 *  'load' operation completed
	 */
	public final static UpgState LOADED       = new UpgState("LOADED");
	
	/**
	 *  'load' operation in progress
	 */
	public final static UpgState LOADING      = new UpgState("LOADING");
	
	/**
	 *  Empty state
	 */
	public final static UpgState OK           = new UpgState("OK");
	
	/**
	 *  Commit of an image failed during 'commit'
	 */
	public final static UpgState COMMIT_FAILED= new UpgState("COMMIT-FAILED");
	/*************************** End Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/
	public static UpgState valueOf (String s)
	{
		// Matches the hyphenated state text, e.g. "LOAD-FAILED" gives LOAD_FAILED; the spelling
		// "COMMITED" must match exactly.
		return (UpgState) StringEnumeration.getByValue(s, UpgState.class);
	}
	/*************************** End of valueOf static method ***************************/
}
