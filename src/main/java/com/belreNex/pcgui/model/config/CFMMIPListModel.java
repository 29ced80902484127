/*
 * Shows the maintenance intermediate points (MIPs) of one CFM domain as table rows. refresh
 * rebuilds the row array from the domain's MIP list and loads it into a table that exists from
 * construction. initAgents and every agent-change event call refresh. doRefreshFromNE only asks
 * the domain to reload itself. The rows change when the next agent event arrives.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel {
			
	public static final String CFM_NE_PROPERTY =  "NE";
	public static final String CFM_PORT_PROPERTY =  "Port";
	
	private CFMDomain cfmDomain= null; 
	/**
	 * Created with the model and never replaced, so clearAgents and refresh can use it without a
	 * null check.
	 */
	private EntityTableData tableData = new EntityTableData();
	private  AgentEntity [] entities=null;
	protected IMetaLightNE iMetaLightNE;
	
	public CFMMIPListModel( CFMDomain newCfmDomain, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST,newMetaLightNE,
				newNetworkElement);
		cfmDomain = newCfmDomain;
		
	}
	
	 public MessageFormat getTreeLabelFormat() {
	        return treeLabelFormat = new MessageFormat(GlobalResources
	                .getLocalString("CFMMIPListView.TreeLabelFormat"));
	    }
	public void destroy(){
		cfmDomain = null;
		super.destroy();
	}
	
	public void doRefreshFromNE() {
		// The rows are not rebuilt here; that happens when the domain's change reaches
		// doAgentChanged.
		cfmDomain.refresh();
		
	}
	
	
	
	public CFMDomain getCFMDomain(){ return cfmDomain;}
	
	
	private	void initEntities() {
		// Each MIP in the list must be an AgentEntity for toArray to store it. An array sized to
		// the list is filled in place, and an empty list gives zero rows.
		ArrayList<ICFMMips>  listEntity = cfmDomain.getMipList();
		entities = new AgentEntity[listEntity.size()];
		entities = listEntity.toArray(entities);
	}
	
	public void refresh(){
		initEntities();
		tableData.setEntities(entities);
	}
	
	public String getNeKey() {
		 
		 return  cfmDomain.getNEKey();
		 
	}
	public String getNETid() {
		 
		 return  cfmDomain.getNETid();
		 
	}
	
		public EntityTableData getTableData(){return tableData;}
		
		public boolean isModelFor(AgentEntity entity){
		return (entity==cfmDomain);
		}
		protected void recalculateSelfStatus(){
			setSelfStatus(AgentEntityStatus.Unchanging);
			
		}
		
		protected void doAgentChanged(AgentChangeEvent evt){
			// Any change, whatever its source, rebuilds the rows from the domain's current MIP
			// list.
			refresh();
			}
		
		
		public void initAndPerformEdit(IMetaLightNE newMetaLightNE){
			metaLightNE = (MetaLightNE)newMetaLightNE;
			
		}
		
		public void delete(IMetaLightNE newMetaLightNE){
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

		@Override
		public void clearAgents(){
			// Empties the rows but keeps the table object, so a later initAgents can reload it.
			if (tableData!=null)
				tableData.setEntities(null);
		}
		
		@Override
		public void initAgents(){
			refresh();
		}
}
