/*
 * Exposes an element's RADIUS settings to a configuration screen. Each getter asks the element for
 * its Radius object on every call rather than reading the radius field. That field is filled and
 * registered as an agent by initAgents and cleared by clearAgents. The node's status is fixed at
 * Unchanging.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Radius;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class RadiusModel extends ConfigScreenModel {
	
	/**
	 * Held only to register and later drop the Radius agent; the getters do not read it.
	 */
	Radius radius;
	
	/**
	 * Constructor for RadiusModel
	 * @param newMetaLightNE the metalight NE
	 * @param newNetworkElement the Network element
	 */
	public RadiusModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.RADIUS, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.RadiusModel;
	}
	
    /**
     * Nothing model-specific is released; cleanup is left to the superclass.
     */
    protected void destroy(){
        
    	super.destroy();
    }

    protected void recalculateSelfStatus(){
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    public Object[] getTitleLabelArgs(){
        // Arguments are node configuration then TID, in the order the title format expects its
        // placeholders.
        Object[] temp = {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
        return temp;
    }
    
    public IPAddress getServer() {
    	// Reading through the element each time means the getters reflect whatever Radius it
    	// currently returns, even before initAgents.
    	return ((MetaLightNE)metaLightNE).getRadius().getServer();
    }
    public Integer getServPort() {
    	return ((MetaLightNE)metaLightNE).getRadius().getServPort();
    }
    public Integer getPollInterval() {
    	return ((MetaLightNE)metaLightNE).getRadius().getPollInterval();
    }
    public Integer getPollMax() {
    	return ((MetaLightNE)metaLightNE).getRadius().getPollMax();
    }
    public Integer getDeadTime() {
    	return ((MetaLightNE)metaLightNE).getRadius().getDeadTime();
    }
    public String getSecret() {
    	// The primary server secret is returned as the Radius object holds it.
    	return ((MetaLightNE)metaLightNE).getRadius().getSecret();
    }
    public RadiusType getMethod() {
    	return ((MetaLightNE)metaLightNE).getRadius().getMethod();
    }
    public IPAddress getBackupIP() {
    	return ((MetaLightNE)metaLightNE).getRadius().getBackupIP();
    }
    public String getBackupSecret() {
    	return ((MetaLightNE)metaLightNE).getRadius().getBackupSecret();
    }

    public void agentChanged(AgentChangeEvent evt){
        // Only forwards to the superclass handling.
        super.agentChanged(evt);
    }

    public void clearAgents(){
        removeAllAgents();
        // Agents are removed first, then the held reference is dropped.
        radius = null;
    }

    public void initAgents(){
    	radius = ((MetaLightNE)metaLightNE).getRadius();
        addAgent(radius);        
    }
}
