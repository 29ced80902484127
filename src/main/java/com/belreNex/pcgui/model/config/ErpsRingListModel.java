/*
 * Models the ERPS ring list screen of a MetaLightNE, combining ring table data, alarm aggregation
 * and helper queries on the ERPS VLAN and on Ethernet learning settings. The constructor registers
 * the ring set and each ring as agents and subscribes to each ring's alarm list. When the ring set
 * itself changes, doAgentChanged re-registers the rings and refreshes the table rows. Alarm
 * status, count and conditions are read from the entity whose aid is the first ring's aid. The
 * vlanErps field is shared: three methods update it, and the name and ports getters read whatever
 * it last held.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.metalight.ERPSRingSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.ERPSStatus;
import com.belreNex.mlenum.EringAid;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class ErpsRingListModel extends ConfigScreenModel
		implements AlarmsContainer, AlarmListListener {
	
	public static final String ERPS_RING_ID_PROPERTY="ErpsRingId";
	public static final String ERPS_RING_VID_PROPERTY="Vid";
	public static final String ERPS_RING_MEL_PROPERTY="Mel";
	public static final String ERPS_RING_EASTLINK_PROPERTY="EastLink";
	public static final String ERPS_RING_WESTLINK_PROPERTY="WestLink";
	public static final String ERPS_RING_HOLDOFF_PROPERTY="HoldOff";
	public static final String ERPS_RING_GUARD_PROPERTY="Guard";
	public static final String ERPS_RING_WTR_PROPERTY="Wtr";
	public static final String ERPS_RING_RPLROLE_PROPERTY="RplRole";
	public static final String ERPS_RING_RPLPORT_PROPERTY="RplPort";
	public static final String ERPS_RING_PROTECTEDVLANS_PROPERTY="ProtectedVlans";
	public static final String ERPS_VLAN_VID_PROPERTY = "VID";
	public static final String ERPS_VLAN_NAME_PROPERTY = "Name";
	public static final String ERPS_VLAN_PORT_PROPERTY = "Ports";
	public static final String ERPS_RING_ERPSSTATUS_AND_RPLROLE_PROPERTY="ErpsStatusAndRplRole";
	
	private IErpsRingSet erpsRingSet;
	private EntityTableData	tableDataEring;
	private IVLAN vlanErps;
	private Object filterPort = null;
	
	public ErpsRingListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement ) {
		super(ConfigViewTypeSpecifier.ERPS_RING, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.ErpsRingListModel;
		// A null ring set leaves the model with no ring agents and an empty table.
		erpsRingSet = (ERPSRingSet)metaLightNE.getIErpsRingSet();
		if(erpsRingSet != null) {
			addAgent(erpsRingSet);
			// Each ring is cast to AlarmsContainer, so every entity in the set must implement it
			// for the subscription to succeed.
			for(int i = 0;i< erpsRingSet.getEntities().length;i++ ) {
				IAgentEntity entity = erpsRingSet.getEntities()[i];
				addAgent(entity);
				((AlarmsContainer)entity).addAlarmListListener(this);
			}
			tableDataEring = new EntityTableData(erpsRingSet.getEntities());
		}
		else
			tableDataEring = new EntityTableData();
	}

	@Override
	public void doRefreshFromNE() {
		if(erpsRingSet != null)
			((ERPSRingSet)erpsRingSet).refresh(true);
	}

	@Override
	protected void destroy() {
		super.destroy();
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// The aid is taken from the first ring only while it is still null. Afterwards, a missing
		// or disabled entity gives Unchanging, a true maintenance flag gives Maintenance, and
		// otherwise the entity's alarm status is used.
		if(aid == null) {
			if(erpsRingSet != null && erpsRingSet.getEntities().length > 0) {
				IAgentEntity entity = erpsRingSet.getEntities()[0];
				setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)entity).getAidStr()));
			}
		}
		IAlarmedAgentEntity entity = (IAlarmedAgentEntity)getMetaLightNE().getEntity(aid);
		if(entity == null || entity.isDisabled())
			setSelfStatus(AgentEntityStatus.Unchanging);
		else {
			// A null maintenance flag is treated as false.
			boolean isMaitenance = (entity.getMaintenance() != null)?entity.getMaintenance():false;
			if(isMaitenance)
				setSelfStatus(AgentEntityStatus.Maintenance);
			else
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus()));
		}
	}
	
	public IErpsRingSet getErpsRingSet(){
		return erpsRingSet;
	}
	
	public ERPSStatus getErpsStatus(String erpsRingId){
		// The ring is looked up by its id string and cast to ERPSRing to read its status.
		return ((ERPSRing)getErpsRingSet().getEntity(erpsRingId)).getErpsStatus();
	}
	
	public EntityTableData getTableData(){
		return tableDataEring;
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		try{
			// For ring set events, each ring is removed and then re-added, both as an agent and as
			// an alarm listener. Rings already known are therefore registered again rather than
			// added on top of their earlier registration.
			if(evt.getSource() instanceof ERPSRingSet) {
				IAgentEntity entity;
				erpsRingSet = (ERPSRingSet) evt.getSource();
				for(int i = 0;i< erpsRingSet.getEntities().length;i++ ) {
					entity = erpsRingSet.getEntities()[i];
					removeAgent(entity);
					addAgent(entity);
					((AlarmsContainer)entity).removeAlarmListListener(this);
					((AlarmsContainer)entity).addAlarmListListener(this);
				}
			}
			// The table rows are refreshed for every event whenever a ring set exists, not only
			// for ring set events.
			if(erpsRingSet != null)
				tableDataEring.setEntities(erpsRingSet.getEntities());
			// If anything above throws, the exception is printed and this super call is skipped.
			super.doAgentChanged(evt);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void clearAgents() {
		// Removes the bridge and the VLAN set, the same two agents that initAgents adds.
		removeAgent(((MetaLightNE)getMetaLightNE()).getBridge());
		IVLANSet set = ((MetaLightNE)getMetaLightNE()).getVLANSet();
		removeAgent(set);
	}

	@Override
	public void initAgents() {
		addAgent(((MetaLightNE)getMetaLightNE()).getBridge());
		IVLANSet set = ((MetaLightNE)getMetaLightNE()).getVLANSet();
		addAgent(set);
	}
	
	public int getVLANsErpsCount() {
		return metaLightNE.getIVLANSet().getVLANsErpsCount();
	}
	
	public int getMaxVlanErps() {
		return metaLightNE.getIVLANSet().getMaxVlanErps();
	}
	
	public VlanMode getVlanMode()
	{
		return ((Bridge)(metaLightNE.getIBridge())).getVlanMode();
	}
	
	public void setFilterPort(Object port)
	{
		filterPort = port;
	}
	
	public Object getFilterPort()
	{
		return filterPort;
	}
	
	public void deleteVlanErps(Integer vid) throws TL1ErrorException {
		this.getMetaLightNE().getIVLANSet().deleteVLAN(vid);
	}
	
	/**
	 * Returns true when the enabled CO LAN port, or any enabled Ethernet port numbered 1 to
	 * getEthPortCount, uses LIMIT learning. For example, with 4 ports and only port 3 enabled with
	 * LIMIT, the loop returns at i=3. A NullPointerException anywhere in the checks yields false.
	 */
	public boolean isLimit() {
		try{
			if(getMetaLightNE().getICOLanPort().isEnabled()){
				if(getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
					return true;
			}
			for(int i=1; i<=getMetaLightNE().getEthPortCount(); i++)
				if(getMetaLightNE().getIEthernetPort(i).isEnabled())
					if(getMetaLightNE().getIEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT))
						return true;
		} catch(NullPointerException e){
			e.getStackTrace();
			return false;
		}
		return false;
	}
	
	public void setCurrentVlanErps() {
		// Later matches overwrite earlier ones, so vlanErps ends up as the last VLAN of type ERPS
		// or R, or keeps its old value if none matches.
		for(int i=0; i<metaLightNE.getIVLANSet().getVLANs().length; i++){
			if(metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.ERPS) || metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.R)){
				vlanErps = (VLAN)metaLightNE.getIVLANSet().getVLANs()[i];
			}
		}
	}
	
	public IVLAN getVLANErps() {
		vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
		return vlanErps;
	}
	
	public String getVidErps() {
		vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
			// Returns an empty string when there is no ERPS VLAN or it has no VID.
			return vlanErps != null && vlanErps.getVID() != null? vlanErps.getVID().toString() : "";
	}
	
	public String getNameVlanErps() {
			// Reads vlanErps as last set, so getVidErps, getVLANErps or setCurrentVlanErps should
			// run first to make it current.
			return vlanErps != null? vlanErps.getName() : "";
	}
	
	public String getPortsVlanErps() {
				return vlanErps != null? toStringFromArrayCAid(vlanErps.getPorts()) : "";
	}
	
	public String toStringFromArrayCAid(CAid[] array) {
		// Joins the entries with ", " and then strips the trailing separator. Two entries A and B
		// give "A, B, " and then "A, B", while an empty array gives "".
		String newStr = "";
		for(int i = 0; i<array.length; i++){
			newStr += array[i].toString() + ", ";   
		}
		return newStr.equals("")?newStr:newStr.substring(0, newStr.length() - 2);
	}
	
	public boolean isInOperationMode(ERPSStatus erpsStatus){
		// Only MANUALSWITCH and PENDING count as operation mode. A null status yields false
		// because equals is called on the constant.
		if(ERPSStatus.MANUALSWITCH.equals(erpsStatus) || ERPSStatus.PENDING.equals(erpsStatus)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int getAlarmsCount() {
		// Runs only when the table has rows. It resets the aid to the first ring's aid on each
		// call and reports 0 when no entity has that aid.
		if(tableDataEring.getEntityCount() != 0) {
			if(erpsRingSet.getEntities().length > 0) {
				IAgentEntity entity = erpsRingSet.getEntities()[0];
				setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)entity).getAidStr()));
			}
			IAlarmedAgentEntity entity = (IAlarmedAgentEntity)getMetaLightNE().getEntity(aid);
			return (entity == null)?0: entity.getConditionsCount();
		}
		return 0;
	}
	
	@Override
	public IAlarmCondition getAlarmConditionAt(int idx) {
		// Uses the same first-ring aid lookup as getAlarmsCount, returning null when there are no
		// rows or no matching entity.
		if(tableDataEring.getEntityCount() != 0) {
			if(erpsRingSet.getEntities().length > 0) {
				IAgentEntity entity = erpsRingSet.getEntities()[0];
				setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)entity).getAidStr()));
			}
			IAlarmedAgentEntity entity = (IAlarmedAgentEntity)getMetaLightNE().getEntity(aid);

			return (entity == null)?null:entity.getConditionAt(idx);
		}
		return null;
	}
	
	@Override
	public void addAlarmListListener(AlarmListListener listener){
		// Listeners are kept in the inherited listenerList rather than being forwarded to the
		// rings.
		listenerList.add(AlarmListListener.class, listener);
	}

	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	@Override
	public void alarmListChanged(AlarmListEvent event) {
		// A change in any subscribed ring's alarm list recomputes this node's tree status.
		calculateNewTreeStatus();
	}
}
