/*
 * Lists the bandwidth profiles of the element's profile set in a table. The constructor takes the
 * initial rows from the set and registers the model on the set and on the connection pair; destroy
 * removes both registrations. getProfiles re-reads the profile array and moves per-profile
 * listeners onto the new one, while agent changes only replace the table rows.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class BWProfileListModel extends ConfigScreenModel{
    //public constants
    public static final int MAX_PROFILES = 32;
	
    //public codes
    public static final String PROFILE_ID_PROPERTY = "ProfileId";
    public static final String CIR_PROPERTY = "Cir";
    public static final String CBS_PROPERTY = "Cbs";
    public static final String EIR_PROPERTY = "Eir";
    public static final String EBS_PROPERTY = "Ebs";
    public static final String SERVICE_PROPERTY = "BWProfileConnection";
		    
    /**
     * The array last handed out by the constructor or getProfiles, used to unregister listeners on
     * the next refresh.
     */
    private AgentEntity[] entities;
    private EntityTableData tableData;
    /**
     * Cleared in destroy, so getBWProfileSet, doRefreshFromNE and isBWProfileAttachedOtherModel
     * expect a live model.
     */
    private IBWProfileSet set;
    
    /**
     * public constructor
     */
    public BWProfileListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		
    	super(ConfigViewTypeSpecifier.BWPROFILE_LIST, newMetaLightNE, newNetworkElement);
    	
    	treeLabelFormat = MessageFormatResources.BWProfileListModel;
    	
    	set = newMetaLightNE.getIMEFSet().getBWProfileSet();
    	set.addAgentChangeListener(this);
    	// The assignment inside the argument stores the initial array so the first getProfiles
    	// call can detach from it; no per-profile listeners are added here.
    	tableData = new EntityTableData(entities = (AgentEntity[])set.getBWProfileAsAgentEntity());
    	newMetaLightNE.getPair().addConnectionStatusListener(this);
    	
    }

    protected void destroy() {
		if(set != null){
			set.removeAgentChangeListener(this);
			set = null;

		}
		// Both the element and its pair are checked because either may already be gone when the
		// model is torn down.
		if ((metaLightNE!=null)&&(metaLightNE.getPair()!=null)) {
		    metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		super.destroy();
    }
    
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

    public IBWProfileSet getBWProfileSet(){
	    return set;
    }

    public void doRefreshFromNE() {
		set.refresh();
    }
    
    public void updateData(){
	    tableData.setEntities((ConfigurableAgentEntity[])getProfiles());
    }
    
    public IBWProfile[] getProfiles(){
		if (entities != null){
		    for (int i=0; i<entities.length; i++){
		    	entities[i].removeAgentChangeListener(this); 
		    }
	    }
	    
	    IBWProfile[] newProfiles = ((MetaLightNE)metaLightNE).getIMEFSet().getBWProfileSet().getProfiles();
	    
	    // Removing before adding keeps each profile registered at most once, even if it was
	    // already listening through another path.
	    if(newProfiles != null)
		for (int i=0; i<newProfiles.length; i++){
		    newProfiles[i].removeAgentChangeListener(this);
		}
	    if(newProfiles != null)
		for (int i=0; i<newProfiles.length; i++){
		    newProfiles[i].addAgentChangeListener(this);
		}
	    // The cast expects the set to return an array whose runtime type is
	    // ConfigurableAgentEntity[].
	    entities = (ConfigurableAgentEntity[])newProfiles;
	    return newProfiles;
    }
    
    public EntityTableData getTableData(){
    	return tableData;
    }
    
    protected void doAgentChanged(AgentChangeEvent evt) {
    	// Only the rows change here; per-profile listeners stay as set by the last getProfiles
    	// call.
    	tableData.setEntities(((MetaLightNE)metaLightNE).getIMEFSet().getBWProfileSet().getProfilesAgents());
    	super.doAgentChanged(evt);
    }
    
    public boolean isBWProfileAttachedOtherModel(String profileId){
    	return set.isBWProfileAttachedOtherModel(profileId);
    }
    
    private boolean isMBps=true;
    
    public boolean isMBps(){
    	return isMBps;
    }
    
    public void setIsMbps(boolean mbps) {
    	isMBps=mbps;		
    }
    
    
}
