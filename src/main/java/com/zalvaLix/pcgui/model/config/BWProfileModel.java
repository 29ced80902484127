/*
 * Wraps a single bandwidth profile for its own configuration screen, exposing its id and its CIR,
 * EIR, CBS and EBS values by delegation. The model listens to that profile from construction until
 * destroy, which also unregisters it from the connection pair.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.BWProfile;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class BWProfileModel extends ConfigScreenModel{

    //public constants
    public static final int MAX_PROFILES = 32;
    
    private BWProfile bwProfile;
    
    public BWProfileModel(BWProfile newProfile, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
	
	super(ConfigViewTypeSpecifier.BWPROFILE, newMetaLightNE, newNetworkElement);
    bwProfile = newProfile;
    bwProfile.addAgentChangeListener(this);
    // The profile id becomes the tree label pattern itself, and getTreeLabelArgs supplies the same
    // id as argument zero.
    treeLabelFormat = new MessageFormat(bwProfile.getProfileId());
	}

    /**
     * After destroy bwProfile is null, so the delegating getters are meant only for a live model.
     */
    public void destroy() {
	
	if(bwProfile != null){
	    bwProfile.removeAgentChangeListener(this);
	    bwProfile = null;
	}
				
	// A missing element or pair raises NullPointerException, which is ignored so super.destroy
	// still runs.
	try{
	    ((MetaLightNE)getMetaLightNE()).getPair().removeConnectionStatusListener(this);
	}catch(NullPointerException e){}
	super.destroy();
    }
    
    public void doRefreshFromNE() {
	bwProfile.refresh();
    }
    
    public String getBWProfileId(){
	return bwProfile.getProfileId();
    }
    
    public Integer getCir(){
	return bwProfile.getCir();
    }
    
    public Integer getEir(){
	return bwProfile.getEir();
    }
    
    public Integer getEbs(){
	return bwProfile.getEbs();
    }
    
	public Integer getCbs(){
	    return bwProfile.getCbs();
	}
    
    public Object[] getTreeLabelArgs(){
    	return new Object[]{bwProfile.getProfileId()}; 
    }
    
    public Object[] getTitleLabelArgs(){
			// Arguments in order: profile id, node configuration, then element TID.
			return new Object[] {bwProfile.getProfileId(), ((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(), ((MetaLightNE)getMetaLightNE()).getTID()};
	}

    /**
     * Identity comparison: true only for the exact profile object this model was built with.
     */
    public boolean isModelFor(AgentEntity entity){
	return entity == bwProfile;
    }
    
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String[] getBWProfileToServicesConnection(){
		String[] _data = bwProfile.getBWProfileConnection();
		return _data;
	}

}
