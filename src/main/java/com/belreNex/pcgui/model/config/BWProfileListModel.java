/*
 * Backs the bandwidth profile list screen. initAgents takes the profile set from the element's MEF
 * set, registers it and the MEF set as agents and builds the table data from the set's entities.
 * clearAgents unregisters everything, drops the set and resets the table to empty. Because the
 * constructor creates neither the set nor the table data, updateData, doAgentChanged and
 * isBWProfileAttachedOtherModel need initAgents to have run first.
 * canEditDeleteProfileWhileAWeightEnable locks profile ids 29 to 32 while the bridge uses auto
 * weight.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * The MVC model for the bandwidth profiles list.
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
    
    public static final int[] uneditableProfilesWhileBridgeAutoWeight = new int[] { 29, 30, 31, 32 };
    
	// profiles 29-32 cannot be edited or deleted while the bridge is in auto weight mode

    /**
     * The represented ME profile entities
     */
    private IAgentEntity[] entities;

    /**
     * The data for the table
     */
    private EntityTableData tableData;

    private IBWProfileSet set;

    /**
     * Used while the dialogs are initialized to determine the units for the
     * graphs.
     */
    private boolean isMBps = true;

    public BWProfileListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BWPROFILE_LIST, newMetaLightNE, newNetworkElement);
        // Only the label is set here; the profile set and the table data are created in
        // initAgents.
        this.treeLabelFormat = MessageFormatResources.BWProfileListModel;
        
    }

    @Override
    protected void destroy() {
        set = null;
        
        // The listener is removed only when both the element and its pair exist.
        if (metaLightNE != null && metaLightNE.getPair() != null)
            metaLightNE.getPair().removeConnectionStatusListener(this);
        
        super.destroy();
    }

    /**
     * Not supported.
     */
    @Override
    protected void recalculateSelfStatus() {
        this.setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public IBWProfileSet getBWProfileSet() {
        return set;
    }

    public void updateData() {
        tableData.setEntities((ConfigurableAgentEntity[]) getProfiles());
    }

    public IAgentEntity[] getProfiles() {

        // Profiles from the previous call are unregistered before the fresh list is fetched.
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                removeAgent(entities[i]);
            }
        }

        IAgentEntity[] newProfiles = metaLightNE.getIMEFSet().getBWProfileSet().getEntities();

        // Every new profile is removed once before the add loop, so that loop starts from an
        // unregistered profile even when the profile was not in the previous entities array.
        if (newProfiles != null) {
            for (int i = 0; i < newProfiles.length; i++) {
                removeAgent(newProfiles[i]);
            }
        }

        if (newProfiles != null) {
            for (int i = 0; i < newProfiles.length; i++) {
                addAgent(newProfiles[i]);
            }
        }

        // The array must be a ConfigurableAgentEntity[] at runtime or this cast throws
        // ClassCastException; a null result is stored as null.
        entities = (ConfigurableAgentEntity[]) newProfiles;

        return newProfiles;
    }

    /**
     * Gets the table data for the table.
     * 
     * @return the table data for the table.
     */
    public EntityTableData getTableData() {
        return this.tableData;
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // Reads the entities straight from the profile set and, unlike getProfiles, leaves agent
        // registration unchanged.
        tableData.setEntities(metaLightNE.getIMEFSet().getBWProfileSet().getEntities());
        super.doAgentChanged(evt);
    }

    public boolean isBWProfileAttachedOtherModel(String profileId) {
        return set.isBWProfileAttachedOtherModel(profileId);
    }

    public boolean isMBps() {
        return isMBps;
    }

    public void setIsMbps(boolean mbps) {
        this.isMBps = mbps;
    }
    
    /**
     * Parses the numeric id from the profile id string and, when the bridge reports auto weight,
     * rejects ids listed in uneditableProfilesWhileBridgeAutoWeight. For example, profile 30 with
     * auto weight on gives false and profile 12 gives true. With auto weight off every profile
     * gives true.
     */
    public boolean canEditDeleteProfileWhileAWeightEnable(BWProfile profile) {
    	int profileId = profile.getNumberFromStrAId(profile.getProfileId().toString());
    	
		// getAutoWeight returns a Boolean that is unboxed here, so it must not be null.
		boolean autoWieght = getMetaLightNE().getIBridge().getAutoWeight()
				.booleanValue();

		if (autoWieght) {
			for (int i = 0; i < uneditableProfilesWhileBridgeAutoWeight.length; i++) {
				if (uneditableProfilesWhileBridgeAutoWeight[i] == profileId)
					return false;
			}
		}
		
		return true;
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        set = null;
        this.tableData = new EntityTableData(null);
    }

    @Override
    public void initAgents() {
        set = getMetaLightNE().getIMEFSet().getBWProfileSet();
        addAgent(set);
        addAgent(getMetaLightNE().getIMEFSet());
        // The same array becomes both the entities field, which a later getProfiles unregisters,
        // and the table content.
        this.tableData = new EntityTableData(entities = set.getEntities());
    }
}
