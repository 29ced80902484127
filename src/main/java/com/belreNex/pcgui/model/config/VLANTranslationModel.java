/*
 * Backs a configuration screen that lists an element's VLAN translation entries, with an optional
 * filter by port. The constructor registers the bridge agent. initAgents registers the translation
 * set and builds the table data from all of its entities, and clearAgents removes every agent and
 * empties the table. filter stores a port and rebuilds the table rows, keeping only entries on
 * that port. tableData stays null until initAgents has run, so filter needs initAgents to have
 * been called first.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLANTranslation;
import com.belreNex.metalight.VLANTranslationSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class VLANTranslationModel  extends ConfigScreenModel {
	
	
	//constants filed for the view to display to the user
	public static final String RECORD_ID = "RecordID";
	public static final String PORT_AID = "PortAid";
	public static final String VID_ON_WIRE = "VIDOnWire";
	public static final String VID = "VID";
	
	
	private EntityTableData tableData;
	
	/**
	 * Null means no filtering: getEntities then keeps every entry.
	 */
	private CEthAid filterPort = null;
	

 	/**
 	 * Creates the model and registers the bridge agent.
 	 * @param newMetaLightNE
 	 * @param newNetworkElement
 	 */
 	public VLANTranslationModel(MetaLightNE newMetaLightNE, VersionNetworkElement  newNetworkElement)
 	{
 		super(ConfigViewTypeSpecifier.VLAN_TRASLATION, newMetaLightNE,newNetworkElement);
 		addAgent( ((MetaLightNE) getMetaLightNE()).getBridge());
 		//For translating configurations to readable text.
 		treeLabelFormat = MessageFormatResources.VLANTranslationModel;

 	}

 	public void destroy()
 	{
 		super.destroy();
 	}

 	/** Number of entries in the VLAN translation set */
 	public int getVLANsCount()
 	{
 		// Casts metaLightNE to MetaLightNE, so any other element type throws ClassCastException;
 		// getEntities uses this count as its loop bound.
 		return ((MetaLightNE) metaLightNE).getVLANTranslationSet().getMapSize();
 	}
 	
	public int getMaxVLAN() 
	{
		return 512;
	}
	public EntityTableData getTableData() {
		return tableData;
	}
	
	public boolean isCo(){
		return ((metaLightNE != null) && (metaLightNE instanceof COMetaLightNE));
	}

	@Override
	protected void recalculateSelfStatus() {
		// The status is set to Unchanging whatever the state of the agents.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	public void setFilterPort(CEthAid filterPort) {
		this.filterPort = filterPort;
	}

	public CEthAid getFilterPort() {
		return filterPort;
	}

	/**
	 * Walks the first getVLANsCount entries of the set and keeps those that pass filterPort. For
	 * example, entries on ports A, B and A with the filter set to A give two rows. The result is
	 * an array of exactly that size, typed as ConfigurableAgentEntity so it can feed the table.
	 */
	private ConfigurableAgentEntity[] getEntities() {
		ArrayList<VLANTranslation> list = new ArrayList<VLANTranslation>();
 		int count = getVLANsCount();
 		for (int i=0;i<count;i++){
 			// Fetches the entity array again on every pass and assumes it holds at least
 			// getMapSize entries.
 			VLANTranslation vlan = (VLANTranslation) ((MetaLightNE) metaLightNE).getVLANTranslationSet().getEntities()[i];
 			if (filterPort == null || filterPort.equals(vlan.getPortAid()))
 				list.add(vlan);
 		}
 		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
 		list.toArray(ret);
 		return ret;
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] 
        		{
					metaLightNE.getISystemParams().getNodeConfig(),
					metaLightNE.getTID()
        		};
	}

 	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// Any exception from the base handler is printed and swallowed, so an agent change never
		// passes an exception on to its caller.
		try {
			super.doAgentChanged(evt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

 	public void filter(CEthAid port) {
 		setFilterPort(port);
 		// Throws NullPointerException if initAgents has not yet created tableData.
 		tableData.setEntities(getEntities());
	}

	@Override
	public void initAgents() {
		VLANTranslationSet set =  ((MetaLightNE) getMetaLightNE()).getVLANTranslationSet();
		addAgent( set);
		// The first table holds every entity unfiltered, even when filterPort is already set.
		tableData = new EntityTableData(((MetaLightNE) getMetaLightNE()).getVLANTranslationSet().getEntities());
	}
		
	@Override
	public void clearAgents() {
		removeAllAgents();
				 
		// Guards the case where clearAgents runs before initAgents has created the table.
		if (tableData!=null)
		{
			tableData.setEntities(null);
		}
			
	}
	
}
