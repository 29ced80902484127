/*
 * Gives the two serial stop formats as TL1 enumeration constants, each with explicit TL1 text and
 * a localized display label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerServStopFormat implements ITL1Enumeration
{
	/**
	 * An identifier cannot begin with a digit, so an underscore is added; _2B sends "2B".
	 */
	_1B("1B"),
	_2B("2B");

	private final String tl1Value;

	private final String displayName;

	SerServStopFormat(String tl1Value)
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
