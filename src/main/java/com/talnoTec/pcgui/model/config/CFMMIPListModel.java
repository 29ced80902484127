package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * {@link ConfigScreenModel} extension for representing the list of 
 * {@link ICFMMips MIPs} associated with a {@link CFMDomain}
 */
public class CFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel{

	/**
	 * These property names must stay in step with the keys the MIP table reads.
	 */
	public static final String CFM_NE_PROPERTY = "NE";
	public static final String CFM_PORT_PROPERTY = "Port";

	/** associated with a specific {@link CFMDomain} entity */
	private CFMDomain cfmDomain;
	/** Table data of an array of {@link ICFMMips} */
	private EntityTableData tableData = new EntityTableData();
	/** an array of {@link ICFMMips} entities */
	private AgentEntity[] entities;
	/** mataLightNE for editing */
	protected IMetaLightNE iMetaLightNE;


	/**
	 * a constructor that initialize the properties of the model
	 * @param newCfmDomain
	 * @param newMetaLightNE
	 * @param newNetworkElement
	 */
	public CFMMIPListModel(CFMDomain newCfmDomain, MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		// The domain is set after the super constructor, so nothing in super can use it.
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST, newMetaLightNE, newNetworkElement);
		cfmDomain = newCfmDomain;
	}

	/**
	 * overrides {@link ConfigScreenModel#getTreeLabelFormat()}, gets the 
	 * label format
	 * @return the {@link MessageFormat} 
	 */
	public MessageFormat getTreeLabelFormat() {
		// A new format is built from the localized resource on each call; there are no arguments,
		// so the label is fixed text.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMMIPListView.TreeLabelFormat"));
		return treeLabelFormat;
	}

	
	/**
	 *  overrides {@link ConfigScreenModel#destroy()}
	 */
	@Override
	public void destroy() {
		cfmDomain = null;
		super.destroy();
	}

	/**
	 * overrides {@link ConfigScreenModel#doRefreshFromNE()}
	 */
	@Override
	public void doRefreshFromNE() {
		// This only refreshes the domain. The MIP table is rebuilt later by doAgentChanged calling
		// refresh.
		cfmDomain.refresh();
	}

	/**
	 * gets the associated {@link CFMDomain}
	 * @return the {@link CFMDomain}
	 */
	public CFMDomain getCFMDomain() {
		return cfmDomain;
	}
	
	/**
	 * initializes the entities of the {@link ICFMMips} array
	 */
	private void initEntities () {
		// The domain's MIP list is copied into an array of the exact size. The cast requires every
		// element to be an AgentEntity, or toArray throws ArrayStoreException.
		ArrayList<ICFMMips> listEntity = cfmDomain.getMipList();
		entities = new AgentEntity[listEntity.size()];
		entities = listEntity.toArray(entities);
	}
	
	/**
     * refreshes the {@link EntityTableData} of CfmMips
     */
	public void refresh() {
        		initEntities ();
        		// The table holds the array built above, so every call replaces all its rows.
        		tableData.setEntities(entities);
	}
	
	/**
	 * gets the {@link MetaLightNE} key
	 * @return the {@link MetaLightNE} key
	 */
	public String getNeKey(){
		return cfmDomain.getNEKey();
	}
	
	  /**
     * gets the NETid of the {@link MetaLightNE}
     * @return the NETid of the {@link MetaLightNE}
     */	
    public String getNETid() {
    	return cfmDomain.getNETid();
    }  
    
  	/**
	 * gets the {@link EntityTableData} <br>
	 * @return the {@link EntityTableData}
	 */
	 public EntityTableData getTableData() {
		 		return tableData;
	 	}


	 /**
	  *  overrides {@link ConfigScreenModel#isModelFor(AgentEntity)} and check 
	  * whether the model is for a specified {@link AgentEntity}
	  * @param entity 
	  * @return true if the model is for the specified entity
	  */
	 public boolean isModelFor(AgentEntity entity) {
		 return entity == cfmDomain;
	 }

	 /**
	  * overrides {@link ConfigScreenModel#recalculateSelfStatus()}
	  */
	 protected void recalculateSelfStatus() {
		 setSelfStatus(AgentEntityStatus.Unchanging);
	 }

	 /**
	  * overrides {@link ConfigScreenModel#doAgentChanged(AgentChangeEvent)}
	  */
	 protected void doAgentChanged(AgentChangeEvent evt) {	
		 // Every agent change rebuilds the whole MIP table, whatever the source of the event.
		 refresh();

	 }
	 
	 /**
		 * to initialize the imetalightne
		 * @param newMetaLightNE the new imetalightne 
		 */
		public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
			// The cast throws ClassCastException for IMetaLightNE types that are not MetaLightNE.
			metaLightNE = (MetaLightNE) newMetaLightNE;

		}

		/**
		 * sets the imetalightne
		 * @param newMetaLightNE the new imetalightne
		 */
		public void delete(IMetaLightNE newMetaLightNE) {
			metaLightNE = (MetaLightNE) newMetaLightNE;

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
			// Only the rows are cleared; the table object stays so that initAgents can fill it
			// again.
			if (tableData != null)
				tableData.setEntities(null);
		}

		@Override
		public void initAgents() {
				refresh();
		}

}
