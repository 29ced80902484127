/*
 * Represents the PFM equipment card of a network element; it can be disabled only as the
 * non-master side of a dual-SDU setup.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class PFM extends Card {

	public PFM(MetaLightNE ne) {
		super( EQPTAid.PFM(), ne);
		
	}
	
	@Override
	public boolean canBeDisabled() {
		// All three conditions must hold: dual SDU supported by the product, enabled in system
		// parameters, and this element not the master.
		if (getMetaLightNE().getProductSupport().isSupportedDualSDU() && getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
			return !getMetaLightNE().getSystemParams().isMaster();
		}
		else return false;
	}
	
	@Override
	public String toString() {
		return getAid()+": " + (isDisabled() ? "DISABLED" : super.toString());		
	}

	public int getMLPCount() {	return 0;	}
}
