/*
 * Backs the dialog that selects the NE's Ethernet OAM standard, which is kept in the system
 * parameters. setEthOam writes the choice into the system parameters, and performEdit sends them
 * with doEditSystemOnly. Before that, the view can call isEthOamChange to see whether the choice
 * differs from the current one. It can also check for MEPs assigned to ports and clear all CFM
 * domains.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;

public class EthernetServiceOAMConfigDialogModel  extends DialogModel  {

	public NodeConfig getNodeConfig() {
		return getMetaLightNE().getSystemParams().getNodeConfig();
	}
	
	@Override
	public String getTID() {
		return getMetaLightNE().getSystemParams().getTID();
	}
	
	@Override
	public boolean performEdit() {
		getMetaLightNE().getSystemParams().doEditSystemOnly();
    	return true;
    }
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public EthOAM getEthOam() {
		// The stored standard is cast to EthOAM, so a value of another type throws
		// ClassCastException.
		return (EthOAM)getMetaLightNE().getISystemParams().getCFMY1731OamStandard();
	}
	
	public void setEthOam(EthOAM ethOam) {
		getMetaLightNE().getISystemParams().setCFMY1731OamStandard(ethOam);
	}
	
	public boolean isEthOamChange(EthOAM newEthOamSelect) {
	    // Compares by getValue(); if either side is null the answer is false. For example, picking
	    // the standard already in force gives false.
	    if (newEthOamSelect != null && ne.getISystemParams().getCFMY1731OamStandard() != null) {
	        return !newEthOamSelect.getValue().equals(ne.getISystemParams().getCFMY1731OamStandard().getValue());
	    }
	    return false;
	}
	
	public boolean ifHasMepAssignedToPort() {
        
        // A missing MEP set counts as no MEP assigned.
        if(getMetaLightNE().getCFMMEPSet() != null) {
            return getMetaLightNE().getCFMMEPSet().ifHasMepAssignedToPort();
        }
        
        return false;
	}
	
	public void deleteAllCFMEntitiesIfNeeded() throws TL1ErrorException{
		if (getMetaLightNE().getCFMDomainSet() != null) {
			// The delete runs only when at least one domain exists, and a TL1ErrorException from
			// it goes to the caller.
			if(getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() > 0) {
				getMetaLightNE().getCFMDomainSet().deleteAllCFMDomain();	
			}
		}

	}

}
