/*
 * Backs the VLAN table screen of one network element. The constructor registers this model on the
 * element's VLAN set and bridge, and destroy removes those same two listeners. The table starts
 * with every VLAN agent; filter() narrows it to the VLANs on one Ethernet port, or restores all of
 * them when given null. The bridge's VLAN mode sets the screen's status, and isLimit scans the
 * element's ports for limited MAC learning.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.BridgeStatus;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class VLANModel extends ConfigScreenModel {

	/**
	 * Table data of the VLAN table
	 */
	private EntityTableData tableData;

	/** Dynamic Text constant for table column names */
	public static final String VID = "VID";
	public static final String TYPE = "Type";
	public static final String NAME = "Name";
	public static final String PORT = "Ports";
	public static final String UNTAGGED_PORT = "UntaggedPorts";
	public static final String STACKED_PORT = "StackedPorts";
	public static final String EVC_AID = "EvcAid";
	
	
	/** Port filter */
	private CEthAid filterPort = null;
	
	/**
	 * newMetaLightNE is dereferenced directly, so it must not be null. The table begins
	 * unfiltered, since filterPort is still null at this point.
	 */
	public VLANModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.VLAN, newMetaLightNE, newNetworkElement);
		IVLANSet vlanSet = newMetaLightNE.getVLANSet();
		vlanSet.addAgentChangeListener(this);
		newMetaLightNE.getBridge().addAgentChangeListener(this);
		tableData = new EntityTableData(newMetaLightNE.getVLANSet().getVLANsAgents());
		treeLabelFormat = MessageFormatResources.VLANModel;
	}

	@Override
	public void destroy() {
		// Each removal is guarded so destroy still completes when the element, its VLAN set or its
		// bridge is already gone.
		if(metaLightNE != null && ((MetaLightNE)metaLightNE).getVLANSet() != null){
			((MetaLightNE)metaLightNE).getVLANSet().removeAgentChangeListener(this);
		}
		if(metaLightNE != null && ((MetaLightNE)metaLightNE).getBridge() != null){
			((MetaLightNE)metaLightNE).getBridge().removeAgentChangeListener(this);
		}
		super.destroy();
	}

	public int getVLANsCount() {
		return ((MetaLightNE)metaLightNE).getVLANSet().getVLANs().length;
	}
	
	/**
	 * Get the max number of VLANs which may be defined;
	 * @return the max number of VLANs which may be defined;
	 */
	public int getMaxVLAN(){
		return  ((MetaLightNE) metaLightNE).getVLANSet().getMaxVLAN();
	}
	
	public EntityTableData getTableData(){
		return tableData;
	}

	@Override
	public void doRefreshFromNE() {
		((MetaLightNE)metaLightNE).getVLANSet().refresh();
	}
	
	public boolean isCo() {
		return  metaLightNE != null && metaLightNE instanceof COMetaLightNE;
	}

	@Override
	protected void recalculateSelfStatus() {
		// Only DOT1D mode makes the view Inaccessible; any other mode, including null when the
		// element has no bridge, gives Unchanging.
		if(getVlanMode() == VlanMode.DOT1D){
			setSelfStatus(AgentEntityStatus.Inaccessible);
		} else {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
	}
	
	public VlanMode getVlanMode(){
		if(((MetaLightNE) metaLightNE).getBridge() != null){
			return ((MetaLightNE) metaLightNE).getBridge().getVlanMode(); 
		} else {
			return null;
		}
	}
	/**
	 * Unlike getVlanMode, this reads the bridge without a null check, so it needs a bridge to
	 * exist.
	 */
	public BridgeStatus getVlanModeStatus(){
		return ((MetaLightNE) metaLightNE).getBridge().getStatus();
	}
	
	/**
	 * Get the data for the entity table
	 *
	 * @return the entity table data
	 */
	public EntityTableData getEntityTableData() {
		 return tableData;
	}
	
	/**
	 * Set port filter
	 * 
	 * @param port the port to filter according to
	 */
	public void setFilterPort(CEthAid port){
		filterPort = port;
	}
	
	/**
	 * Returns the port filter. If null, filter is not set
	 */
	public CEthAid getFilterPort(){
		return filterPort;
	}

	/**
	 * Null VLAN slots are skipped, and with no filter every other VLAN is kept. For example, a set
	 * of three VLANs where one slot is null and only one VLAN contains the filter port yields a
	 * one-element array.
	 */
	private ConfigurableAgentEntity[] getEntities(){
		ArrayList<VLAN> entitiesToShow = new ArrayList<VLAN>();

		getVLANsCount();
		for(int i=0; i<metaLightNE.getIVLANSet().getVLANs().length; i++) {
			VLAN nextVLAN = (VLAN)((MetaLightNE)metaLightNE).getVLANSet().getVLANs()[i];
			if (nextVLAN != null){
				if(filterPort == null || nextVLAN.isContainsPort(filterPort)){
				entitiesToShow.add(nextVLAN);
				}
			}
		}
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[entitiesToShow.size()];
		entitiesToShow.toArray(ret);
		return ret;
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()};
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
	}

	/**
	 * The filter is stored before the rebuild because getEntities reads filterPort. Passing null
	 * clears the filter and shows every VLAN again.
	 */
	public void filter(CEthAid port) {
		setFilterPort(port);
		tableData.setEntities(getEntities());		
	}


	public VlanMode getPeerVlanMode() {
		// The peer's bridge is read only when the peer is accessible; otherwise the result is
		// null.
		if(isPeerAccessible()){
			return metaLightNE.getPair().getPeer(metaLightNE).getIBridge().getVlanMode();
		}
		return null;
	}
	
	/**
	 * check if the limited mode in the mac table is in use 
	 * @return true if it is in limit and false if not
	 */
	public boolean isLimit(){
		try{
			
		// The CO LAN port is checked first, then Ethernet ports 1 through getEthPortCount
		// inclusive. The first enabled port whose learning is LIMIT returns true. A
		// NullPointerException raised anywhere in the scan, such as from a missing port or a null
		// learning type, makes the method return false.
		if(((MetaLightNE) metaLightNE).getCOLanPort().isEnabled() && ((MetaLightNE) metaLightNE).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT)){
			return true;
		}
		for(int i=1;i<=getMetaLightNE().getEthPortCount();i++){
			if(((MetaLightNE) metaLightNE).getEthernetPort(i).isEnabled() && ((MetaLightNE) metaLightNE).getEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT)){
				return true;
			}
		}
		
		return false;
		}catch(NullPointerException e){
			e.getStackTrace();
			return false;
		}
	}
}
