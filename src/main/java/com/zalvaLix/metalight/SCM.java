package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/**
 * Representation of a SCM card in the Agent. 
 */
public class SCM extends Card {
	
	/**
	 * Constructor
	 * @param ne the parent element
	 */
	public SCM(MetaLightNE ne) { super(EQPTAid.SCM(), ne);	}

	/**
	* @see com.zalvaLix.metalight.IAgentObject#canBeDisabled()
	*/
	public boolean canBeDisabled() {
		// If it is dual SDU and it is slave then can be disabled.
		if (this.getMetaLightNE().getProductSupport().isSupportedDualSDU()
									&& getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
			return !this.getMetaLightNE().getSystemParams().isMaster();
		// Only the slave SCM in a dual-SDU system that supports it can be disabled; in every other
		// case this returns false.
		return false;
	}
	
	/**
	 * prints a description of the entity for the status line
	 * @return descr
	 */
	public String toString() {
		return getAid()+ ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
	
	/**
	 * returns the count of the MLPs on the device
	 * @return the count
	 */
	public int getMLPCount() {
		return 0;
	}
}
