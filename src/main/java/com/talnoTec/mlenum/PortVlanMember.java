/*
 * Enumerates how a port joins a VLAN; the TL1 value is the constant name, so "DOUBLE_STACK" is
 * sent with its underscore, while display text is localized.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum PortVlanMember implements ITL1Enumeration{
	TAGGED,
	UNTAGGED,
	STACKED,
	DOUBLE_STACK,
	CONDITIONAL_STACK;
	
	private final String tl1Value;
	private final String displayName;
	
	private PortVlanMember()
	{
		tl1Value=this.name();
		// Resolved once per constant; a null result makes toString use the plain name.
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if(displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
}
