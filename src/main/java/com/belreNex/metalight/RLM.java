/*
 * A card entity with a fixed RLM AID. It can be disabled only on a non-master NE in an active
 * dual-SDU setup, and it reports no MLPs.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class RLM extends Card {

	public RLM( MetaLightNE ne ) {
		super( EQPTAid.RLM(), ne );
	}
		
	@Override
	public boolean canBeDisabled() {
		// Both dual-SDU support and the dual-SDU system setting must hold, otherwise false.
		if (getMetaLightNE().getProductSupport().isSupportedDualSDU() && getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
			return !getMetaLightNE().getSystemParams().isMaster();
		}
		return false;
	}
	
	
	@Override
	public String toString() {
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	} 
	
	


	@Override
	public int getMLPCount() {
		return 0;
	}
	

}
