package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.metalight.logic.SDUStatus;
import com.zalvaLix.mlenum.EQPTAid;

/**
 * Representation of an SDU card in the Agent.
 */
public class SDU extends Card {

	private int slotIndex;
	
	SDU(int slotIndex, MetaLightNE ne) {
		super(EQPTAid.SDU(slotIndex), ne);
		this.slotIndex = slotIndex;
	}
	
	/**
	 * @return the slot index
	 */
	public int getSlotIndex() {
		return slotIndex;
	}
	
	/**
	 * destroys the card
	 */
	public void destroy() {
		super.destroy();
	}
	
	/**
	 * @see com.zalvaLix.mlapp.interfaces.IAgentObject#isActive()
	 */
	public boolean isActive() {
		if (isEnabled()) {
			SDUStatus status = SDUStatus.getSDUStatus(this);
			// A card that is active but has a hardware fault still counts as active.
			return (status==SDUStatus.ACTIVE || status==SDUStatus.ACT_HWFLT);
		}
		return false;
	}
	
	/**
	 * @see com.zalvaLix.mlapp.interfaces.IAgentObject#isProtectedOK()
	 */
	public boolean isProtectedOK() {
		return (isEnabled() &&
				SDUStatus.getSDUStatus(this)==SDUStatus.STANDBY);
	}
	
	/**
	 * 
	 * @see com.zalvaLix.metalight.IAgentObject#init()
	 */
	public void init() { 
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); 
		} finally {
			// The refresh runs even when the INIT command throws, unless the card still reports
			// active.
			if (!isActive()) refresh();
		}
	}
	
	/**
	 * 
	 * @see com.zalvaLix.metalight.IAgentObject#protSwitch()
	 */
	public void protSwitch() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW,
		CommandModifier.TOPROTN, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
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
