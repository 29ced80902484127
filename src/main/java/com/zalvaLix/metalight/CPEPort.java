/*
 * Ethernet port bound to a CPE index that is always enabled: the constructor sets it enabled, and
 * updateEnabledState ignores its argument.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.CEthAid;

public class CPEPort extends EthernetPort
{
    private int cpe ;

	public CPEPort (int idx,MetaLightNE ne)
	{
		super(CEthAid.CPE(idx), ne);
		isEnabled = true ;
		cpe = idx ;
	}

	protected void updateEnabledState (boolean isEnabled)
	{
		this.isEnabled = true ;
	}
}
