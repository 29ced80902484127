/*
 * Config-screen model listing CFM domains merged across several network elements, taken from the
 * shared CFM multi-agent held by MultiAgentManager rather than from one element. initAgents
 * creates the table data and fills it; doAgentChanged and refresh reload the merged domains into
 * entities and push them into that table. doRefreshFromNE asks the multi-agent to refresh itself.
 * Status is fixed at Unchanging and the model reports itself as not accessible.
 */
package com.belreNex.pcgui.model.config;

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
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class MultiCFMDomainListModel extends ConfigScreenModel implements IConfigScreenModel {

	public static final String CFM_NE_ASSOCIATE_PROPERTY = "AllNesCFMDomains";
	
	/** The property name of CFM Domain Level. */
	public static final String CFM_DOMAIN_LEVEL_NAME = "CFMDomainLevel";
	
	/** The property name of CFM Domain Name Type. */
	public static final String CFM_DOMAIN_NAME_TYPE = "CFMDomainNameType";
	
	/** The property name of CFM Domain Name. */
	public static final String CFM_DOMAIN_NAME = "CFMDomainName";
	
	/** The property name of MIP list. */
	public static final String CFM_DOMAIN_MIP = "CFMMipListArray";
	
	/**
	 * Merged domains from the last successful initEntities; the previous array is kept when no
	 * multi-agent exists.
	 */
	private IAgentEntity[] entities;
	
	private EntityTableData tableData;
	
	/**
	 * Constructor
	 * @param metalightNe the new default MetaLight network element.
	 * @param newVersionNetworkElement the new version network element.
	 */
	public MultiCFMDomainListModel(
			IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement) {
		
		super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
		
		treeLabelFormat = new MessageFormat(
				 GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
		
	}
	
	@Override
	public String toString() {

		// Empty label unless both the format and its arguments are available.
		if (getTreeLabelFormat() != null && getTreeLabelArgs() != null)
			return (getTreeLabelFormat().format(getTreeLabelArgs())); 
		else
			return "";
		
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	protected AgentEntityStatus getSelfStatus() {
		 // Status is always Unchanging; the recalculation sets self status to that same value.
		 recalculateSelfStatus(); 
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
	
	private void initEntities(){
		// With no multi-agent, entities is left untouched.
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		if(cfm != null){
			Object[] domainsObj= cfm.getMergedCFMDomainsForNEs();
			// Each merged object is cast to IAgentEntity; an element of another type would throw
			// ClassCastException.
			entities = new IAgentEntity[domainsObj.length];
			for (int i = 0; i < domainsObj.length; i++) 
				entities[i] = (IAgentEntity) domainsObj[i];
		}
		
	}

	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}


	@Override
	public void destroy() {
		// Detaches this model as a connection listener from the element's pair before dropping the
		// reference, then runs the superclass teardown.
		if( metaLightNE!=null )
			metaLightNE.getPair().removeConnectionStatusListener(this);
		metaLightNE = null;
		super.destroy();
	}


	@Override
	public void doRefreshFromNE() {
		// Any exception, including one from a missing multi-agent, is printed and swallowed.
		try {
			CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
			cfm.refreshAgent();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	public void refresh(){
		// Relies on tableData having been created by initAgents.
		initEntities();
		if(entities != null)
			tableData.setEntities(entities);			
	}
	
	/**
	 * get the CFM Domains for multi agent
	 * @return the CFM domains of all NEs, or null if there is no CFM multi agent
	 */
	public ICFMDomain[] getCFMDomains(){
		// Unregisters each cached entity as an agent before returning the full domain list; the
		// entities array itself is not cleared.
		if(entities != null ){
			for (int i = 0; i < entities.length; i++) {
				removeAgent(entities[i]);
			}
		}
		
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		if(cfm != null){
			return cfm.getAllCFMDomainsNEs();			
		}	
		return null;
	}
	 
	/**
	 * @return Returns the tableData.
	 */
	public EntityTableData getTableData() {
		return tableData;
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		initEntities();
		if(entities != null)
			tableData.setEntities(entities);
	}
	
	public int getMaxDomains(){
		// Fixed cap of 8 domains.
		return 8;
	}
	
	/**
	 * @param pair Physical Pair object  to set. If null then set null.
	 */
	public void setPair(MetaLightPair pair) {
		// Attaches the element the pair currently holds, or none for a null pair; status is
		// recalculated afterward.
		if (pair != null)
			setMetaLightNE((MetaLightNE)(pair.getAttached()));
		else
			setMetaLightNE( null );
		recalculateSelfStatus();
	}
	
	@Override
	public String getToolTip(){
		return GlobalResources.getLocalString("CFMDomainListView.Msg.RemoveToPhysical");
	}


	@Override
	public void clearAgents() {
		// Only empties the table; the tableData object is kept for the next init.
		if( tableData!=null )
			tableData.setEntities( null );
	}


	@Override
	public void initAgents() {
		// A fresh table on each init; entities are set only when non-empty, so an empty merge
		// leaves the new table without entities.
		tableData = new EntityTableData();
		initEntities();
		if(entities != null && entities.length > 0)
			tableData.setEntities(entities);
	}
}
