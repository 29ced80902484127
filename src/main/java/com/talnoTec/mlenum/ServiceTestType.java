package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ServiceTestType implements ITL1Enumeration {
	/**
	 * Run all test. 
	 */
	ALL,
	/**
	 * Run configurations only
	 */
	CONFIG,
	/**
	 * Run performance tests only. 
	 */
	PERFORM;
	

	
	private final String tl1Value = name();
	/**
	 * Looked up once when the enum is initialised; toString falls back to the constant name when
	 * this is null.
	 */
	private final String displayName = GlobalResources.getLocalString(this);
	/**
	 * The key is built from the class name and the constant plus ".short", for example the class
	 * name followed by ".ALL.short".
	 */
	private final String shortName= GlobalResources.getLocalString(this.getClass().getName() +"."+this.name()+".short");
	
	public String getShortName() {
		return shortName;
	}
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	/**
	 * Returns the type of name of this enum constant, as contained in the
	 * declaration.
	 * 
	 * @return the name of this enum constant
	 */
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

}
