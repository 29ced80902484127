/*
 * Backs a table of QC-set profiles. initAgents takes the QC-set profile set from the element and
 * registers it and the Q-cluster profile set as agents. It then builds the table over the set's
 * entities. Later, doAgentChanged and updateData reload the rows from the element's set, and
 * updateData also re-registers each profile as an agent through getProfiles. clearAgents drops all
 * agents and replaces the table with an empty one. getMaxProfiles and getQCSetProfileEntity read
 * set, so they need initAgents to have run and clearAgents or destroy not to have run since.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QCSetProfileSet;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class QCSetProfileListModel extends ConfigScreenModel {

    /**
     * getMaxProfiles reads the limit from the profile set, not from this constant.
     */
    public static final int MAX_PROFILES = 8;

    //properties
    public static final String PROFILE_ID_PROPERTY       = "qCSetProfileAid";
    public static final String Q0CLUSTER_AID_PROPERTY    = "q0ClusterAid";
    public static final String DESCRIPTION_PROPERTY      = "Description";
    public static final String Q1CLUSTER_AID_PROPERTY    = "q1ClusterAid";
    public static final String USED_BY_PORT_PROPERTY     = "UsedByPort";

    private QCSetProfileSet set;

	private IAgentEntity[] entities;
    private EntityTableData tableData;

    //construction & destruction
    public QCSetProfileListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
        super(ConfigViewTypeSpecifier.QCSETPROFILE_LIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.QCSetProfileModel;
    }

    protected void destroy(){
        set = null;
        // The connection listener is removed from the pair only when both the element and its pair
        // exist.
        if (metaLightNE!=null && metaLightNE.getPair()!=null)
	        metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();
    }

    protected void recalculateSelfStatus(){
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public int getMaxProfiles(){
        return set.getMaxProfile();
    }
    
    public QCSetProfileSet getQCSetProfileSet() {
    	return set;
    }
    
    public QCSetProfileEntity getQCSetProfileEntity(String aid) {
    	QCSetProfileEntity entity = (QCSetProfileEntity) set.getEntity(aid);
    	return entity;
    }
    
    public QClusterProfileEntity getQClusterProfileEntity(String aid) {
    	return (QClusterProfileEntity) ((MetaLightNE)getMetaLightNE()).getQClusterProfileSet().getEntity(aid);
    }
    
    public String getQClusterProfileDescription(String aid) {
    	QClusterProfileEntity entity =  getQClusterProfileEntity(aid);
    	// A cluster aid with no entity yields an empty string, so callers get text rather than
    	// null.
    	if(entity != null)
    		return entity.getDescription();
    	else
    		return "";
    }

    public void updateData() {
    	// The cast needs the array from getProfiles to have a ConfigurableAgentEntity[] runtime
    	// type; a null array passes through.
    	tableData.setEntities((ConfigurableAgentEntity[]) getProfiles());
    }
    
	public IAgentEntity[] getProfiles() {
		// Agents for the previously held profiles are detached before the element's current
		// profiles are fetched.
		if (entities != null) for (int i = 0 ; i < entities.length ; i++  ) removeAgent(entities[i]);
		IAgentEntity[] newProfiles =((MetaLightNE)metaLightNE).getQCSetProfileSet().getEntities();
		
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
		// A null result from the set passes through the cast and leaves entities null, which the
		// next call's null check then skips.
		entities = (ConfigurableAgentEntity[]) newProfiles;
		
		return newProfiles;
	}

    public EntityTableData getTableData(){
        return tableData;
    }

    //agent management
    protected void doAgentChanged(AgentChangeEvent evt){
        // Rows are reloaded from the element's set on every agent change, before the superclass
        // handles the event; agent registration is left as is here.
        tableData.setEntities(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet().getEntities());
        super.doAgentChanged(evt);
    }

    public void clearAgents(){
        removeAllAgents();
        set = null;
        // A fresh table over null is installed instead of nulling tableData, so getTableData still
        // returns an object after clearing.
        tableData = new EntityTableData(null);
    }

    public void initAgents(){
        set = ((MetaLightNE) getMetaLightNE()).getQCSetProfileSet();
        addAgent(set);
        // The Q-cluster profile set is registered beside the QC-set one; getQClusterProfileEntity
        // and getQClusterProfileDescription look up entries in it.
        addAgent(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet());

        entities = set.getEntities();

        tableData = new EntityTableData(entities);
        // The Q0 cluster column receives the whole entity instead of a single property value.
        tableData.setRetrieveLogic(Q0CLUSTER_AID_PROPERTY, new RetrieveLogic(){
            public Object getEntityProperty(IAgentEntity ent){
            	return  ent;
            }
        });
    }
}
