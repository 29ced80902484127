/*
 * Answers an equipment configuration dialog's questions about the card it edits, always taken as
 * the first entity from getEntities(), checked against the network element from getMetaLightNE().
 * Most checks cast that entity, test whether it is a PFU or MLE card, and catch
 * NullPointerException so that missing data reads as false. The PFU checks walk the element's PFUs
 * by index from 1 to getPFUCount(), or look at MLP port mappings. The detected-SDU assignment is
 * cached by setIsPFUAssignedToDetectedSDU() and read back later.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;

public class EQPTConfigDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * Cached result of setIsPFUAssignedToDetectedSDU(); it stays false until that method has been
	 * called.
	 */
	private boolean isPFUAssignedToDetectedSDU = false;


	/**
	 * Missing communication settings or craft rate count as valid; only a PFU card is restricted,
	 * to 9600 bps.
	 */
	public boolean isCraftRateValid() {
		if( getMetaLightNE().getCommunication() == null
				|| getMetaLightNE().getCommunication().getCraftRate() == null){
			return true;
		}

		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
		

		if( cardType instanceof  PFU) {
			return getMetaLightNE().getCommunication().getCraftRate().equals(CraftRate.BitPS_9600);
		}

		return true;
	}

	public boolean isPFU(){
		try {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];

		if(!(cardType instanceof PFU)) return false;
		return true;
		}
		catch(java.lang.NullPointerException npe) {
			return false;
		}
	}

	/**
	 * True only for a PFU card whose network element has modem role PFU; any null along the chain
	 * gives false.
	 */
	public boolean isModemRoleValid() {
		try {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];

		if(!(cardType instanceof PFU)) return false;
		
			return getMetaLightNE().getCommunication().getModemRole().equals(ModemRoleType.PFU);	
		}

		catch(java.lang.NullPointerException npe) {
			return false;
		}
	}

	/**
	 * Decides whether this PFU is the next one in line: when enabling, the lowest-indexed disabled
	 * PFU; when disabling, the highest-indexed enabled one. For example, with PFUs 1 and 2 enabled
	 * and 3 and 4 disabled, enabling returns true only for PFU 3 and disabling only for PFU 2. If
	 * the scan finds no candidate, the result is false.
	 */
	public boolean isPFUlowest(boolean enabled) {
		if(getMetaLightNE().isDualSDU()) {
			try {
				final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
				
				if(cardType instanceof PFU) {
					CAid aid = cardType.getAid();
					
					if(enabled == true) {
						int count = getMetaLightNE().getPFUCount();
						
						for(int i = 1; i < count + 1; i++) {
							PFU pfu = getMetaLightNE().getPFU(i);
							
							// On a dual-SDU element, a PFU already in the detected SDU is treated
							// like an enabled one, so the ascending scan skips it.
							if(!pfu.isEnabled() && !getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid())) {
								if(pfu.getAid().equals(aid)) {
									return true;
								}
								else {
									return false;
								}
							}
						}
					}
					else {
						int count = getMetaLightNE().getPFUCount();
						
						for(int i = count; i > 0; i--) {
							PFU pfu = getMetaLightNE().getPFU(i);
							
							// The descending scan stops at the first PFU that is enabled or in the
							// detected SDU, mirroring the check in the enabling branch.
							if(pfu.isEnabled() || getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid())) {
								if(pfu.getAid().equals(aid)) {
									return true;
								}
								else {
									return false;
								}
							}
						}
					}
				}
				else return false;
			}

			catch(java.lang.NullPointerException npe) {
				return false;
			}
		}
		else {
			try {
				final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];

				if(cardType instanceof PFU) {
					CAid aid = cardType.getAid();
					
					if(enabled == true) {
						int count = getMetaLightNE().getPFUCount();
						
						for(int i = 1; i < count + 1; i++) {
							PFU pfu = getMetaLightNE().getPFU(i);
							
							if(pfu.isEnabled() == false) {
								if(pfu.getAid().equals(aid)) return true;
								else return false;
							}
						}
					}
					else {
						int count = getMetaLightNE().getPFUCount();
						
						for(int i = count; i > 0; i--) {
							PFU pfu = getMetaLightNE().getPFU(i);
							
							if(pfu.isEnabled() == true) {
								if(pfu.getAid().equals(aid)) return true;
								else return false;
							}
						}
					}
				}
				else return false;
			}

			catch(java.lang.NullPointerException npe) {
				return false;
			}
		}
		return false;
	}

	/**
	 * True if any enabled MLP is mapped to this PFU, so the caller can tell whether the card still
	 * carries MLP traffic.
	 */
	public boolean isPFUportsAssignmet() {
		try {
			final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];

			if(cardType instanceof PFU) {
				CAid aid = cardType.getAid();
				MLP[] mlps;
				mlps = MetalightAdditional.getInstance().getMlpsForPFU(getMetaLightNE());
				
				int count = mlps.length;
				for(int i = 0; i < count; i++) {
					MLP mlp = mlps[i];
					if(!mlp.isEnabled()){
						continue;
					}
					String st_pfu = (mlps[i]).getPFUPort();
					if(st_pfu.equalsIgnoreCase("NONE")) {
						continue;
					}


					// The PFU index is read from the second "-"-separated token, so a port "X-2"
					// resolves to getPFU(2).
					String[] splitPFU = st_pfu.split("-");
					String pfuNumber = splitPFU[1];
					int number = new Integer(pfuNumber);

					if(getMetaLightNE().getPFU(number).getAid().equals(aid)) return true;
				}
			}
			else return false;
		}
		catch(java.lang.NullPointerException npe) {
			return false;
		}
		return false;
	}

	public CAid getPFUAid() {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
		return cardType.getAid();
	}

	public void changeEnabled(Boolean newEnabled) {
		// Writes the enabled flag inherited from the parent model; nothing is sent to the element
		// here.
		this.enabled = newEnabled.booleanValue();
	}

	public void setIsPFUAssignedToDetectedSDU() {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
		this.isPFUAssignedToDetectedSDU = getMetaLightNE().getDetectedSDU().rtrvPFU(cardType.getAid());
	}

	public boolean isPFUAssignedToDetectedSDU() {
		return isPFUAssignedToDetectedSDU;
	}

	/**
	 * True when every PFU from 1 to getPFUCount() is enabled; with zero PFUs, 0 >= 0 makes it true
	 * as well.
	 */
	public boolean isMaxPFUEnabled() {
		int count = 0;
		int maxPFUCount = getMetaLightNE().getPFUCount();
		boolean flag = false;

		for(int i = 1; i < maxPFUCount + 1; i++) {
			if(getMetaLightNE().getPFU(i).isEnabled()) {
				count++;
			}
		}

		if(count >= maxPFUCount) flag = true;

		return flag;
	}

	public void setMLPAutoAssign(boolean auto) {
		ConfigurableAgentEntity card = (ConfigurableAgentEntity) getEntities()[0];
		// Casts the first entity to PFU, so it must only be called for a PFU card.
		if(card!=null)((PFU)card).setAutoMapMlp(auto);
		return;
	}

	public boolean isPFUEnable() {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
		if( cardType instanceof  PFU) 
			return ((PFU)cardType).isEnabled();
		return false;
	}

	public CAid getEthPort() {
		final ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
		if( cardType instanceof MLE) 
		return ((MLE)cardType).getEthPort();
		return null;
	}
	public void setEthPort(CAid port) {
		ConfigurableAgentEntity card = (ConfigurableAgentEntity) getEntities()[0];
		// Casts the first entity to MLE, so it must only be called for an MLE card.
		if(card!=null)((MLE)card).setEthPort( port);
		return;
	}

	public boolean isSFPneeded(CEthAid port) {
		// Reports whether the Ethernet port for this aid is enabled.
		if (getMetaLightNE().getEthernetPort(port).isEnabled()) {
			return true;
		}
		else {
			return false;
		}
	}
}
