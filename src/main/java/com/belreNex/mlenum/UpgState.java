/*
 * Defines the upgrade states as StringEnumeration instances whose value is the state text, e.g.
 * "LOAD-FAILED", and valueOf looks a state up from that text.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class UpgState extends StringEnumeration {
	/**
	 * The strings, not the field names, are the values handed to the superclass, so CANC_INVOKE
	 * has the value "CANCELLING-INVOKE".
	 */
	public static final UpgState CANC_INVOKE= new UpgState("CANCELLING-INVOKE");
	public static final UpgState CANC_LOAD=new UpgState("CANCELLING-LOAD");
	public static final UpgState COMMITED=new UpgState("COMMITED");
	public static final UpgState COMMITING=new UpgState("COMMITING");
	public static final UpgState INVOKE_FAILED=new UpgState("INVOKE-FAILED");
	public static final UpgState INVOKED=new UpgState("INVOKED");
	public static final UpgState INVOKING=new UpgState("INVOKING");
	public static final UpgState LOAD_FAILED=new UpgState("LOAD-FAILED");
	public static final UpgState LOADED=new UpgState("LOADED");
	public static final UpgState LOADING=new UpgState("LOADING");
	public static final UpgState OK=new UpgState("OK");
	public static final UpgState COMMIT_FAILED=new UpgState("COMMIT-FAILED");
	
	/**
     * Constructs string to enumeration mapping.
     *
     * @param name string representation of enumeration item
     */
    private UpgState(String name) {
        super(name);
    }

    public static UpgState valueOf(String aName){
        // Casts what getByValue returns for aName and UpgState.class to UpgState.
        return (UpgState)getByValue(aName, UpgState.class);
    }
}
