/*
 * Represents the RLM card of a network element, adding a disable rule and a display label to Card.
 */
package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

public class RLM extends Card {

	public RLM(MetaLightNE ne) {
		super(EQPTAid.RLM(), ne);
	}

	/**
	 * Disabling is allowed only on a dual-SDU product in a dual-SDU setup when this element is not
	 * the master.
	 */
	public boolean canBeDisabled() {

		if (getMetaLightNE().getProductSupport().isSupportedDualSDU()) {
			if (getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
				return !getMetaLightNE().getSystemParams().isMaster();
			}
		}
		return false;
	}
	
	public int getMLPCount() {return 0;}
	
	public String toString() {
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
}
