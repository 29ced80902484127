/*
 * Holds the node's Ethernet OAM standard for a system configuration dialog, reading and writing it
 * on the NE's system parameters and committing with a system-only edit. Callers can check whether
 * a new choice differs from the current one and whether any MEP is assigned to a port. They can
 * also delete the CFM domains when any exist.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;

public class EthernetServiceOAMConfigDialogModel extends DialogModel{
	
	public NodeConfig getNodeConfig(){
		return getMetaLightNE().getSystemParams().getNodeConfig();
	}

	@Override
	public String getTID(){
		return getMetaLightNE().getSystemParams().getTID();
	}
	
	/**
	 *  Perform the Edit of system.
	 * @return always true
	 */
	@Override
	public boolean performEdit(){			
		getMetaLightNE().getSystemParams().doEditSystemOnly();			
		return true;
	}

	/**
	 *  Get the list of title Params.
	 * @return the node configuration and the TID
	 */
	@Override
	public Object[] getTitleParams(){
		return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig() ,ne.getTID()};
	}	
	
	public EthOAM getEthOam(){
		return (EthOAM)	getMetaLightNE().getISystemParams().getCFMY1731OamStandard();
	}
	
	public void setEthOam( EthOAM  ethOam){	
			getMetaLightNE().getISystemParams().setCFMY1731OamStandard(ethOam);		
	}
	
    public boolean isEthOamChange (EthOAM newEthOamSelect ){
    	if (newEthOamSelect != null && ne.getISystemParams().getCFMY1731OamStandard() != null ){
    		// Compares by getValue, so two EthOAM objects with equal values count as unchanged. A
    		// null on either side also reports no change.
    		return (!newEthOamSelect.getValue().equals(ne.getISystemParams().getCFMY1731OamStandard().getValue()));
    	}
    	return false;
    }
    
    public boolean ifHasMepAssignedToPort (){
    	
    	if(getMetaLightNE().getCFMMEPSet() != null){
		    return getMetaLightNE().getCFMMEPSet().ifHasMepAssignedToPort();
	    }
    	return false;
    	
    }
    
    public void deleteAllCFMEntitiesIfNeeded() throws TL1ErrorException{    	
    	// Skips the delete when the domain set is absent or its count is zero.
    	if(getMetaLightNE().getCFMDomainSet() != null && getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() > 0){
    		getMetaLightNE().getCFMDomainSet().deleteAllCFMDomain();
    	}
    }
    

}
