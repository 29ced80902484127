package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.EVC;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Config-screen model for a single EVC, registered as an agent from construction.
 */
public class EVCModel extends ConfigScreenModel {
	private EVC evc;
	
	/**
	 * Builds a new EVCModel.
	 * @param newEvc - the EVC for this model.
	 * @param newMetaLightNE - the Metalight that contains all the network elements for this model.
	 * @param newNetworkElement - the VersionNetworkElement grouping together the NEs for this node.
	 */
	public EVCModel (EVC newEvc, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super (ConfigViewTypeSpecifier.EVC, newMetaLightNE, newNetworkElement);
		
		evc = newEvc;
		addAgent(evc);
		
		// The EVC aid itself becomes the label pattern.
		treeLabelFormat = new MessageFormat ((evc.getEvcAid()));
	}

	public void destroy() {
		evc = null;
		// Any NullPointerException here is swallowed so destroy still reaches super.destroy.
		try {
			metaLightNE.getPair().removeConnectionStatusListener(this);
		} catch (NullPointerException npep) {
			// This is intentionally blank
		}
		super.destroy();
	}
	
	public String getEvcAid () {
		return evc.getEvcAid();
	}
	
	public String getEvcId () {
		return evc.getEvcId();
	}
	
	/**
	 * After destroy evc is null, so a one-element array holding null is returned instead of
	 * failing.
	 */
	public Object[] getTreeLabelArgs() {
		if (evc != null) {
			return new Object[]{evc.getEvcAid()};
		} else {
			return new Object[1];
		}
	}
	
	public Object[] getTitleLabelArgs() {
		return new Object[] {evc.getEvcAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	/**
	 * The method by which external classes can identify the agent entity that the model is intended for.
	 * @param entity - The entity to compare with the model.  
	 * @return true if the entity matches the model's entity
	 */
	public boolean isModelFor (AgentEntity entity) {
		// Matches by identity, not equality.
		return (entity == evc);
	}
	
	protected void recalculateSelfStatus () {
		// Config screen, so always just return safe and sound.  
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String[] getEVCServiceConnection() {
		return evc.getEVCServiceConnection();
	}
	
	public Integer[] getEVCVLANsConnection() {
		return evc.getEVCVlanConnection();
	}
	
	/**
	 * Stop the viewer from listening
	 */
	public void clearAgents () {
	}
	
	/**
	 * Handles the initialisation step of the agents.
	 */
	public void initAgents () {}
}
