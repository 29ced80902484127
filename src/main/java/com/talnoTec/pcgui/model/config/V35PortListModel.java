package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
 * screen model for the table with V35Port objects.
 */
public  class V35PortListModel extends ConfigScreenModel{
	/**
	 * aid property
	 */
	public static final String AID_PROPERTY = "Aid";
	
	/**
	 * Enabled property
	 */
	public static final String STATE_PROPERTY = "Enabled";
	
	/**
	 * Rate property
	 */
	public static final String RATE_PROPERTY = "Rate";
	
	/**
	 * PeerMac property
	 */
	public static final String PEER_MAC_PWE_PROPERTY = "PwePeerMac";

	
	// table data handling
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	
	/**
	 * Constructor for V35PortListModel model.
	 * @param newMetaLightNE MetaLightNE to which this entity belongs.
	 * @param newNetworkElement NetworkElement to which this MetaLightNE 
	 * ent.belongs.
	 */
	public V35PortListModel(MetaLightNE newMetaLightNE, 
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.V35PORTS, newMetaLightNE, 
				newNetworkElement);
		treeLabelFormat = MessageFormatResources.V35PortListModel;
	}
	/**
	 * Overriding of the ScreenModel method.
	 */
	@Override
	public void destroy() {
		super.destroy();
	}
	
	/**
	 * Overriding of the CompositeModel method.
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public boolean isCOAccessible() {
		// False when there is no CO side; otherwise true only while that side is logged in.
		return ((MetaLightPair)metaLightNE.getPair()).getCO() == null ? false : 
			((MetaLightPair)metaLightNE.getPair()).getCO().
			getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	/**
	 * @return the V35Port table data.
	 */
	public EntityTableData getTableData(){
		return tableData;
	}
	
	/**
	 * Refreshes the V35 alarmed entities and the system parameters, the two sources this screen
	 * reads.
	 */
	@Override
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.V35);
		getMetaLightNE().getISystemParams().refresh();
	}
	/**
	 * Overriding of the ScreenModel method.
	 */

	@Override
	public Object[] getTitleLabelArgs() {

		return new Object[] { 
				metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
	}
	
	public boolean isPresetEnabled() {
		// A missing preset value is treated as disabled.
		if(getMetaLightNE().getISystemParams().getPreset() != null) 
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();
		else
			return false;
	}
	@Override
	public void clearAgents() {
		removeAllAgents();
		if(tableData!=null){
			tableData.setEntities(null);	
		}
		// tableData is dropped so getTableData returns null until initAgents builds it again.
		tableData=null;
		
	}
	
	/**
	 * Initialize the list of agents to be changed, whenever there is a change 
	 * in any of them. 
	 */
	@Override
	public void initAgents() {
		// System parameters are watched because preset and node settings are read from them.
		addAgent(getMetaLightNE().getISystemParams());

		// The array is sized by the port count even when V35 is unsupported, leaving every slot
		// null in that case.
		entities = new ConfigurableAgentEntity[metaLightNE.getV35PortCount()];
		int index = 0;
		if (metaLightNE.isSupported(SupportItem.V35)){
			for(int i = 0; i < metaLightNE.getV35PortCount(); i++) {
				// Port indexes are 1-based, so slot i holds port i + 1.
				entities[index] = (ConfigurableAgentEntity)metaLightNE.
						getV35IPort(i + 1);
				addAgent(entities[index++]);
			}
		}
		
		// Built after the ports are registered, so the table and the agent list hold the same
		// entities.
		tableData = new EntityTableData(entities);
	}

}
