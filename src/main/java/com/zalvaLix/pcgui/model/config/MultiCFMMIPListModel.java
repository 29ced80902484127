/*
 * Lists the MIPs of one CFM domain, gathered from every network element's copy of that domain.
 * initEntities scans the NE domain copies held by the shared CFM multi-agent, keeps those equal to
 * this model's domain and collects their MIPs without duplicates. refresh pushes the result into
 * tableData and runs from the constructor and on each agent change event. The tree label is a
 * fixed localized pattern with no domain fields.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel {

	public static final String	CFM_NE_PROPERTY = "NE";
	public static final String	CFM_PORT_PROPERTY = "Port";
	
	private CFMDomain cfmDomain;
	private EntityTableData tableData;
	/**
	 * The MIP array from the last refresh, replaced in full each time.
	 */
	private AgentEntity[] entities;
	protected IMetaLightNE iMetaLightNE;
	
	public MultiCFMMIPListModel(CFMDomain newCfmDomain, MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST, newMetaLightNE, newNetworkElement);
		// Must be created before refresh runs below, because refresh writes into it.
		tableData = new EntityTableData();
		cfmDomain = newCfmDomain;
		refresh();
	}
	
	
	@Override
	public MessageFormat getTreeLabelFormat() {
		
		// Rebuilt from the localized string on each call; no domain name or level is filled in
		// here.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));
		return treeLabelFormat;
	}

	@Override
	public void destroy() {
		
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		
		// Only the domain is cleared; tableData keeps its last rows.
		cfmDomain = null;
		
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		cfm.refreshAgent(); 
	}

	public CFMDomain getCFMDomain() {
		
		return cfmDomain;
	}
	
	private void initEntities() {
		
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		// Each element is cast to CFMDomain below, so each must be one.
		Object[] domainsObj = cfm.getAllCFMDomainsNEs();
			
	
		ArrayList listEntity = new ArrayList();
		
		// collect the distinct MIPs of every NE's copy of this domain
		for(int i = 0; i<(domainsObj.length); i++){
			
			for(int x =0; x< ((CFMDomain)domainsObj[i]).getAllMips().length; x++){
				if(getCFMDomain() != null && domainsObj[i] != null && getCFMDomain().equals((CFMDomain)domainsObj[i])){
					// contains uses the MIPs' equals and keeps first-seen order, for example NE A
					// with m1 and m2 plus NE B with m2 and m3 gives m1, m2, m3.
					if(!listEntity.contains(((CFMDomain)domainsObj[i]).getAllMips()[x])){
						listEntity.add(((CFMDomain)domainsObj[i]).getAllMips()[x]);
					}
				}
				
				
			}
		}
		
		entities = new AgentEntity[listEntity.size()];
		// toArray fills the presized array, so each collected MIP must be an AgentEntity.
		entities = (AgentEntity[]) listEntity.toArray(entities);
	}
	

	public void refresh() {
		initEntities();
		tableData.setEntities(entities);
	}
	

	public String getNeKey(){
		// Both NE getters require a domain and throw NullPointerException after destroy.
		return cfmDomain.getNEKey();
	}
	
	public String getNeTID(){
		return cfmDomain.getNETid();
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	public boolean isModelFor(AgentEntity entity) {
		// Compares by identity, so a different object for the same domain does not match.
		return entity == cfmDomain; 
	}
		
	@Override
	protected void recalculateSelfStatus() {
		// no child tables 
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// Each agent change rebuilds the whole MIP list from the multi-agent.
		refresh();
	}
	
	
	
	@Override
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}

	
	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// Only stores the NE, and the cast throws ClassCastException for an IMetaLightNE that is
		// not a MetaLightNE.
		metaLightNE = (MetaLightNE)newMetaLightNE;
		
	}

	
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE)newMetaLightNE;
		
	}

	
	public boolean performEdit() {
		return true;
	}

	
	public void delete() {
		
	}


	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		performEdit();
		
	}
	
	
}
