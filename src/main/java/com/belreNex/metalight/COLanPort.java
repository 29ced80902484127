/*
 * Represents the element's COLAN Ethernet port, which is an EthernetPort bound to the fixed COLAN
 * AID.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CEthAid;

public class COLanPort extends EthernetPort
{
	public COLanPort(final MetaLightNE ne)
	{
		// The AID is fixed, so each network element passed in gets exactly one port identity here.
		super(CEthAid.COLAN(), ne);
	}
}
