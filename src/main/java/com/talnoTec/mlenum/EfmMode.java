/*
 * TL1 enum of three modes, defaulting to AUTO. getTl1value returns the stored TL1 text and
 * toString returns the label from GlobalResources, each falling back to the name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum EfmMode implements ITL1Enumeration {
	AUTO, BONDING, SINGLEPAIR;
	
	private String tl1Value;
	private String displayName;
	
	EfmMode() {
		this.tl1Value = this.name();
		displayName=GlobalResources.getLocalString(this);
	}
	
	/**
	 * Lets a constant declare TL1 text that differs from its name; the three constants above use
	 * the no-argument form instead.
	 */
	EfmMode(String tl1Value) {
		this.tl1Value = tl1Value;
		displayName=GlobalResources.getLocalString(this);
	}
	
	public String toString(){
		if (displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
	
	public static EfmMode getDefaultValue() {
		return AUTO;
	}
	
}
