package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/**
 * FCM card entity.
 */
public class FCM extends Card {
	
	/**
	 * Constructor
	 * @param ne
	 */
	public FCM(MetaLightNE ne) {

		// The FCM card always has the fixed FCM AID; there is one per NE.
		super(EQPTAid.FCM(), ne);
	}
	
	
	/**
	 * @see com.dalmetro.metalight.AbstractCard#getMLPCount()
	 */
	public int getMLPCount() {
		// This card carries no MLP ports.
		return 0;
	}

	
	/**
	 * @see com.zalvaLix.metalight.Card#canBeDisabled()
	 */
	public boolean canBeDisabled() {
		// the card can be disabled only on the slave of a dual SDU configuration
		if ((getMetaLightNE().getProductSupport().isSupportedDualSDU()) && getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
			return !getMetaLightNE().getSystemParams().isMaster();
		else
			return false;
	}

	
	/**
	 * @see com.zalvaLix.metalight.Card#toString()
	 */
	public String toString() {

		// A disabled card shows only its AID and DISABLED instead of the base description.
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
}
