/*
 * Card bound to EQPTAid.RLM() that reports zero MLPs and can be disabled only on a product
 * supporting dual SDU, configured as dual SDU, where this system is not the master.
 */
package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/**
 * This class represents the RLM card
 */
public class RLM extends Card {

	public RLM(MetaLightNE ne) {
		super(EQPTAid.RLM(), ne);
	}

	@Override
	public boolean canBeDisabled() {
		if (getMetaLightNE().getProductSupport().isSupportedDualSDU()) {

			if (getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
				return !(getMetaLightNE().getSystemParams().isMaster());
			}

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
