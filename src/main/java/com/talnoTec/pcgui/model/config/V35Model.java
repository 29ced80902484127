package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.V35Port;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

/** This is a V35 Interface Editor Model class for all the entities taken over
 * the network.
 */
public class V35Model extends AlarmedScreenModel {

	private V35Port port;
	
	/**
	 * Constructor for V35 model.
	 * @param newPort V35 port 
	 * shown by this model.
	 */
	public V35Model(V35Port newPort, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.V35PORT, newPort, newNetworkElement);
		this.port = newPort;
		// The port is registered as an agent here because this model, unlike the list models, has
		// no initAgents override that adds it.
		addAgent(newPort);
		treeLabelFormat = MessageFormatResources.V35Model;
	}
	/**
	 * Method called upon service destruction.
	 */	
	@Override
	public void destroy() {
		super.destroy();
	}
	
	/**
	 * @return the STANDARD of the system
	 */	
	public Standard getStandard() {
		// The cast assumes the system parameters return this package's Standard type.
		return (Standard) metaLightNE.getISystemParams().getStandard();
	}
	
	public int getRate() {
		return port.getRate();
	}

	public String getPwePeerMac() {
		return port.getPwePeerMac();
	}
	
	/**
	 * @return boolean isEnabled  
	 */
	public boolean isEnabled() {
		return port.isEnabled();
	}
	
	/**
	 * Overriding of the AlarmedScreen method.
	 */
	@Override
	public Object[] getTreeLabelArgs() {
		return new Object[] { port.getAid() };
	}
	
	/**
	 * Overriding of the ScreenModel method.
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {getAid(),metaLightNE.getTID()};
	}
}
