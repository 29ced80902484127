/*
 * Ethernet port entity fixed to the COLAN AID of the given NE.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.CEthAid;

public class COLanPort extends EthernetPort { 
	public COLanPort(MetaLightNE ne) {
		super(CEthAid.COLAN(), ne);
	} 
}
