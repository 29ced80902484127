/*
 * Lists CFM domains merged across network elements, taken from the shared CFM multi-agent, as
 * table data for a multi-element screen. initAgents creates the table and fills it, and
 * doAgentChanged and refresh rebuild the entity array from the multi-agent and reload the table.
 * The model reports itself as not accessible, with a constant Unchanging status, and grants RWA
 * privilege.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.model.IConfigScreenModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class MultiCFMDomainListModel extends ConfigScreenModel implements IConfigScreenModel {
	public static final String CFM_NE_ASSOCIATE_PROPERTY = "AllNesCFMDomains";
	public static final String CFM_DOMAIN_LEVEL_NAME     = "CFMDomainLevel";
	public static final String CFM_DOMAIN_NAME_TYPE      = "CFMDomainNameType";
	public static final String CFM_DOMAIN_NAME           = "CFMDomainName";
	public static final String CFM_DOMAIN_MIP            = "CFMMipListArray";
	
	/**
	 * Last array copied from the multi-agent; stays null until a multi-agent exists, and keeps its
	 * previous contents if the multi-agent later returns null.
	 */
	private IAgentEntity[] entities = null;
	private EntityTableData tableData;
	
	public MultiCFMDomainListModel(IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement) {
		super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
	}
	
	/**
	 * Empty string unless both a tree label format and its arguments are present.
	 */
	public String toString(){
		String toRet = "";
		if(this.getTreeLabelFormat() != null){
			if(this.getTreeLabelArgs() != null){
				toRet = this.getTreeLabelFormat().format(this.getTreeLabelArgs());
			}
		}
		return toRet;
	}
	
    @Override
    protected void recalculateSelfStatus(){
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    @Override
    protected AgentEntityStatus getSelfStatus(){
    	// Recalculation runs for its side effect, but the value returned is the constant
    	// Unchanging regardless.
    	this.recalculateSelfStatus();
    	return AgentEntityStatus.Unchanging;
    }

    @Override
    public boolean isAccesible() {
    	return false;
    }

    @Override
    public AgentEntityStatus getTreeStatus() {
        return AgentEntityStatus.Unchanging;
    }
    
    /**
     * Copies the merged domains element by element into an IAgentEntity array, so each merged
     * object must implement IAgentEntity or the cast fails.
     */
    private void initEntities() {
    	CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
    	if(cfm != null) {
    		Object[] domainsObj = cfm.getMergedCFMDomainsForNEs();
    		entities = new IAgentEntity[domainsObj.length];
    		
    		for(int i=0; i<domainsObj.length; i++) {
    			entities[i] = (IAgentEntity) domainsObj[i];
    		}
    	}
    }
    
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}
	
	@Override
    public void destroy() {
		if(metaLightNE != null) {
			// The listener is removed before the element reference is cleared, because afterwards
			// the pair can no longer be reached.
			this.metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		this.metaLightNE = null;
		
		super.destroy();
    }
	
    @Override
    public void doRefreshFromNE() {
    	// Any exception, including one from a missing multi-agent, is printed and swallowed, so a
    	// refresh never passes an error to the caller.
    	try {
    		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
    		cfm.refreshAgent();
    		
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void refresh() {
    	// Requires initAgents to have created tableData first.
    	initEntities();
    	if(entities != null)
    		tableData.setEntities(entities);
    }
    
	/**
	 * Drops the currently cached entities as agents of this model before returning all domains
	 * across elements; returns null when no multi-agent exists.
	 */
	public ICFMDomain[] getCFMDomains() {
		if(entities != null) {
			for(int i=0; i<entities.length; i++)
				this.removeAgent(entities[i]);
		}

		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		if(cfm != null)
			return cfm.getAllCFMDomainsNEs();
		
    	return null;
    }
	
	public EntityTableData getTableData() {
		return this.tableData;
	}
	
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
    	initEntities();
    	if(entities != null) {
    		tableData.setEntities(entities);
		}
    }
	
	public int getMaxDomains() {
		return 8; // fixed maximum number of domains
	}
	
	public void setPair(MetaLightPair pair) {
		if(pair != null) {
			this.setMetaLightNE((MetaLightNE)pair.getAttached());
		} else {
			this.setMetaLightNE(null);
		}
		this.recalculateSelfStatus();
	}
	
	/**
	 * Returns the hint shown for this control.
	 */
	public String getToolTip(){
		 return GlobalResources.getLocalString("CFMDomainListView.Msg.RemoveToPhysical");
	}
	
	@Override
	public void clearAgents() {
		if(tableData != null)
			tableData.setEntities(null);
	}
	
	@Override
	public void initAgents() {
		// The table starts empty and is filled only when at least one merged domain exists.
		tableData = new EntityTableData();

		initEntities();
		if(entities != null && entities.length > 0) {
			tableData.setEntities(entities);
		}
	}
}
