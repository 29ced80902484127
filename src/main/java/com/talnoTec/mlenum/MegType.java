/*
 * Two TL1 enumeration constants whose TL1 value is their own name and whose display text comes
 * from GlobalResources, with name() as the fallback whenever either field is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**Enumeration for All Meg Entities  */
public enum MegType implements ITL1Enumeration{
	ERPS,TRFC;


	private final String tl1Value;
	private final String displayName;
	
	private MegType() {
		this.tl1Value=name();
		displayName=GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		if (displayName!=null) return displayName;
		return name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value!=null) return tl1Value;
		return name();
	}

}
