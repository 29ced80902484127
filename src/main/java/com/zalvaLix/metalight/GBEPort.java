package com.zalvaLix.metalight;

import com.dalmetro.mlenum.CEthAid;

/**
 * GigaBit Ethernet port
 */
public class GBEPort extends EthernetPort {

	/**
	 * Constructor. Creates an GBEPort instance with a given index
	 * @param index index of a port */
	public GBEPort(int index, MetaLightNE ne) {

		// The AID is built from the port index as a GBE Ethernet AID.
		super(CEthAid.GBE(index), ne);
	}
}
