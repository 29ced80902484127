package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/*
 * PC platform GUI BW Profile list model
 */
public class BWProfileListModel extends ConfigScreenModel {

	public static final int MAX_PROFILES = 32;
	
	public static final String PROFILE_ID_PROPERTY = "ProfileId";
	public static final String CIR_PROPERTY = "Cir";
	public static final String CBS_PROPERTY = "Cbs";
	public static final String EIR_PROPERTY = "Eir";
	public static final String EBS_PROPERTY = "Ebs";
	public static final String SERVICE_PROPERTY = "BWProfileConnection";
	public static final String DESCRIPTION_PROPERTY = "Descr";
	
	public static final int[] uneditableProfilesWhileBridgeAutoWeight = new int[]{29,30,31,32}; 

	private IAgentEntity[] entities;
	private EntityTableData tableData;
	private IBWProfileSet set;
	private boolean isMBps = true;
	/**
	 * Constructor
	 * @param newMetaLightNE Meta light network element
	 * @param newNetworkElement version- network element
	 */
	public BWProfileListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.BWPROFILE_LIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.BWProfileListModel;
	} // constructor

	@Override
	protected void destroy() {
		set = null;
		if (metaLightNE != null && metaLightNE.getPair() != null)
			metaLightNE.getPair().removeConnectionStatusListener(this);
		super.destroy();
	} // destroy

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	} // recalculateSelfStatus

	/**
	 * @return the set
	 */
	public IBWProfileSet getBWProfileSet() {
		return set ;
	} //getBWProfileSet

	/**
	 * Called when data needs to be incorporated into model
	 */
	public void updateData() {

		tableData.setEntities((ConfigurableAgentEntity[])getProfiles());
	} // updateData


	/**
	 * Get profiles of ME
	 * 
	 * @return array of profiles
	 */
	public IAgentEntity[] getProfiles() {
		// Detach the previously tracked profiles first so an entity that is no longer in the set
		// stops notifying this model.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				removeAgent(entities[i]);
			}
		}
		IAgentEntity[] newProfiles = metaLightNE.getIMEFSet().getBWProfileSet().getEntities();
		if (newProfiles != null) {
			// Each new profile is removed before being added again, so a profile that was already
			// tracked is never registered twice.
			for (int i = 0; i < newProfiles.length; i++) {
				removeAgent(newProfiles[i]);
			}
		}
		if (newProfiles != null) {
			for (int i = 0; i < newProfiles.length; i++) {
				addAgent(newProfiles[i]);
			}
		}
		// This cast assumes the set returns an array whose runtime type is
		// ConfigurableAgentEntity[]; any other array type throws ClassCastException here and in
		// updateData.
		entities = (ConfigurableAgentEntity[]) newProfiles;
		return newProfiles;

	} // getProfiles

	/**
	 * Get table data
	 * @return table data
	 */
	public EntityTableData getTableData() {
		return tableData;
	} // getTableData
	
	
	/**
	 * When the agent changed we need to update the table model
	 * We update the tableModel with new set of BWProfile's.
	 * 
	 * @param evt agent change event
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// The table is refreshed before the superclass handles the event, so listeners reacting to
		// it see the new rows.
		tableData.setEntities(metaLightNE.getIMEFSet().getBWProfileSet().getEntities());
		super.doAgentChanged(evt);
	}
	
	public boolean isBWProfileAttachedOtherModel(String profileId) {
		// This relies on initAgents having run; after clearAgents or destroy the set is null and
		// this call throws.
		return set.isBWProfileAttachedOtherModel(profileId);
	}//isBWProfileAttachedOtherModel
	
	/**
	 * @return the isMBps
	 */
	public boolean isMBps() {
		return isMBps;
	}

	/**
	 * @param mbps the isMBps to set
	 */
	public void setIsMbps(boolean mbps) {
		isMBps = mbps;
	}
	
	/** 
	 * check if the profile may be edited or deleted while bridge autoWieght is enabled
	 * @param profile the profile to check
	 * @return false if the profile belongs to the autoweight profiles while autoweight is enabled, else true.
	 */
	public boolean canEditDeleteProfileWhileAWeightEnable(BWProfile profile) {
		// The profile number is parsed from the profile id string and compared against the fixed
		// ids 29 to 32.
		int profileId = profile.getNumberFromStrAId(profile.getProfileId().toString());
		// When the bridge auto weight flag is off, every profile is editable; booleanValue throws
		// if getAutoWeight returns null.
		boolean autoWieght = getMetaLightNE().getIBridge().getAutoWeight().booleanValue();
		if(autoWieght){
			for(int i=0; i<uneditableProfilesWhileBridgeAutoWeight.length; i++){
				if(uneditableProfilesWhileBridgeAutoWeight[i] == (profileId))
					return false;
			}
		}
		return true;
	}//canEditDeleteProfileWhileAWeightEnable
	
	@Override
	public void clearAgents() {
		removeAllAgents();
		set = null;
		// The table is replaced with an empty one rather than set to null, so getTableData and
		// updateData still work after clearing.
		tableData = new EntityTableData(null);
	}

	@Override
	public void initAgents() {
		set = getMetaLightNE().getIMEFSet().getBWProfileSet();
		addAgent(set);
		addAgent(getMetaLightNE().getIMEFSet());
		// The entities field is assigned here so the first getProfiles call can detach exactly
		// these profiles.
		tableData = new EntityTableData(entities = set.getEntities());
	}

} // BWProfileListModel class
