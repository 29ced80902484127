/*
 * Gives the two serial data formats as TL1 enumeration constants, each with explicit TL1 text and
 * a localized display label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerServDataFormat implements ITL1Enumeration
{
	/**
	 * The leading underscore is needed because an identifier cannot start with a digit; _7B sends
	 * "7B".
	 */
	_7B("7B"),
	_8B("8B");

	private final String tl1Value;

	private final String displayName;

	SerServDataFormat(String tl1Value)
	{
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString()
	{
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value()
	{
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}


}
