/*
 * Backs a table of Q-cluster profiles. It works like the QC-set profile list: initAgents registers
 * the element's Q-cluster profile set and builds the table over its entities. The QC-set profile
 * set is registered as well, but only when the element supports it. doAgentChanged and updateData
 * reload rows from the element, and updateData also re-registers each profile through getProfiles.
 * clearAgents empties agents and the table. getMaxProfiles dereferences set, so it depends on
 * initAgents having run.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QClusterProfileSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class QClusterProfileListModel extends ConfigScreenModel {

    /**
     * getMaxProfiles takes the limit from the profile set, not from this constant.
     */
    public static final int MAX_PROFILES = 8;

    //properties
    public static final String PROFILE_ID_PROPERTY         = "qClusterProfileAid";
    public static final String DESCRIPTION_PROPERTY        = "Description";
    public static final String WEIGHTPRECENT_PROPERTY        = "WeightsNoZeros";
    public static final String SCHEDULE_PROPERTY           = "Schedule";
    public static final String QUEUE_ID_PROPERTY           = "QueueIdString";
    public static final String CALCULATED_WEIGHT_PROPERTY  = "CalcualteWeight";
    public static final String USED_BY_PORT_PROPERTY  = "UsedByPort";

    private QClusterProfileSet set;

	private IAgentEntity[] entities;
    private EntityTableData tableData;

    //construction & destruction
    public QClusterProfileListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
        super(ConfigViewTypeSpecifier.QCLUSTERPROFILE_LIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.QClusterProfileModel;
    }

    protected void destroy(){
        set = null;
        // The pair's connection listener is removed only when the element and its pair are both
        // present.
        if (metaLightNE!=null && metaLightNE.getPair()!=null)
	        metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();
    }

    protected void recalculateSelfStatus(){
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public int getMaxProfiles(){
        // Throws on a null set, that is before initAgents or after clearAgents or destroy.
        return set.getMaxProfile();
    }
    
    public QClusterProfileSet getQClusterProfileSet() {
    	return set;
    }
    
    public void updateData() {
    	tableData.setEntities((ConfigurableAgentEntity[]) getProfiles());
    }
    
	public IAgentEntity[] getProfiles() {
		// Profiles held from the previous load are detached before the current set is read.
		if (entities != null) for (int i = 0 ; i < entities.length ; i++  ) removeAgent(entities[i]);
		IAgentEntity[] newProfiles =((MetaLightNE)metaLightNE).getQClusterProfileSet().getEntities();
		
		// remove agent before add new agents
		if (newProfiles != null) {
		    for (int i = 0; i < newProfiles.length; i++) {
		        removeAgent(newProfiles[i]);
		    }
		}
		
		if (newProfiles != null) {
		    for (int i = 0; i < newProfiles.length; i++) {    // add agent to handle their entity changes
		        addAgent(newProfiles[i]);
		    }
		}
		// The cast requires the set's array to have a ConfigurableAgentEntity[] runtime type; null
		// passes through and is skipped by the next call's check.
		entities = (ConfigurableAgentEntity[]) newProfiles;
		
		return newProfiles;
	}
    
    public EntityTableData getTableData(){
        return tableData;
    }

    //agent management
    protected void doAgentChanged(AgentChangeEvent evt){
        // Each agent change reloads the rows from the element's current Q-cluster set before the
        // superclass processes the event.
        tableData.setEntities(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet().getEntities());
        super.doAgentChanged(evt);
    }

    public void clearAgents(){
        removeAllAgents();
        set = null;
        // An empty table replaces the old one, so getTableData never returns null once initAgents
        // has run.
        tableData = new EntityTableData(null);
    }

    public void initAgents(){
    	set = ((MetaLightNE) getMetaLightNE()).getQClusterProfileSet();
    	addAgent(set);
    	// Without QCSETPROFILE support only the Q-cluster set is an agent.
    	if(isSupported(SupportItem.QCSETPROFILE)) {
    		addAgent(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet());
    	}
    	
    	entities = set.getEntities();

        tableData = new EntityTableData(entities);
        // The profile id column is given the entity itself rather than a property value.
        tableData.setRetrieveLogic(PROFILE_ID_PROPERTY, new RetrieveLogic(){
            public Object getEntityProperty(IAgentEntity ent){
                return ent;
            }
        });
    }
    
    public MessageFormat getTreeLabelFormat() {
    	// Returns the format set in the constructor, unlike models that rebuild it from localized
    	// text.
    	return treeLabelFormat;
    }
}
