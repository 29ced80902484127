/*
 * Backs the configuration screen that lists a network element's ERPS rings. It registers the ring
 * set and each ring as agents, listens to each ring's alarm list, and feeds the rings into a table
 * data object that is refreshed on agent changes. Self status and alarm queries use an aid taken
 * from the first ring and look that entity up on the NE. It also exposes the ERPS-type VLAN, VLAN
 * counts, the bridge VLAN mode and a limited-learning check. The vlanErps field is shared:
 * getVLANErps, getVidErps or setCurrentVlanErps must run before the name and port getters return
 * anything but empty strings.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.ERPSStatus;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
 * Model for Erps Ring List View.
 * 
 */
public class ErpsRingListModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

    public static final String ERPS_RING_ID_PROPERTY = "ErpsRingId";
    public static final String ERPS_RING_VID_PROPERTY = "Vid";
    public static final String ERPS_RING_MEL_PROPERTY = "Mel";
    public static final String ERPS_RING_EASTLINK_PROPERTY = "EastLink";
    public static final String ERPS_RING_WESTLINK_PROPERTY = "WestLink";
    public static final String ERPS_RING_HOLDOFF_PROPERTY = "HoldOff";
    public static final String ERPS_RING_GUARD_PROPERTY = "Guard";
    public static final String ERPS_RING_WTR_PROPERTY = "Wtr";
    public static final String ERPS_RING_RPLROLE_PROPERTY = "RplRole";
    public static final String ERPS_RING_RPLPORT_PROPERTY = "RplPort";
    public static final String ERPS_RING_PROTECTEDVLANS_PROPERTY = "ProtectedVlans";

    public static final String ERPS_VLAN_VID_PROPERTY = "VID";
    public static final String ERPS_VLAN_NAME_PROPERTY = "Name";
    public static final String ERPS_VLAN_PORT_PROPERTY = "Ports";

    public static final String ERPS_RING_ERPSSTATUS_AND_RPLROLE_PROPERTY = "ErpsStatusAndRplRole";

    /**
     * Never null after construction: built from the ring entities, or empty when the NE has no
     * ring set.
     */
    private EntityTableData tableDataEring;
    /**
     * Null when the NE has no ERPS ring set; replaced by the source of a ring-set agent change
     * event.
     */
    private IErpsRingSet erpsRingSet;
    /**
     * Cached ERPS VLAN, written by setCurrentVlanErps, getVLANErps and getVidErps and read by
     * getNameVlanErps and getPortsVlanErps.
     */
    private IVLAN vlanErps;
    private Object filterPort = null;

    /**
     * Constructor.
     * 
     * @param newMetaLightNE the model of a {@link com.talnoTec.metalight.MetaLightNE} class
     */
    public ErpsRingListModel(final com.talnoTec.metalight.MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ERPS_RING, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.ErpsRingListModel;

        erpsRingSet = ((com.talnoTec.metalight.ERPSRingSet) metaLightNE.getIErpsRingSet());
        if(erpsRingSet != null){
            // Registers the set and every ring as agents and subscribes to each ring's alarms, so
            // a ring alarm change reaches alarmListChanged; each ring must implement
            // AlarmsContainer or the cast fails.
            addAgent(erpsRingSet);
            for (int i = 0; i < erpsRingSet.getEntities().length; i++) {
                final IAgentEntity entity = erpsRingSet.getEntities()[i];
                addAgent(entity);
                ((AlarmsContainer) entity).addAlarmListListener(this);
            }
            // The table starts from the same ring array that was just registered.
            tableDataEring = new EntityTableData(erpsRingSet.getEntities());
        }else
            tableDataEring = new EntityTableData();
    }
    
    

    /**
     * Refresh the ERPS ring set from the NE.
     */
    @Override
    public void doRefreshFromNE() {
        // Does nothing when the NE had no ring set at construction and no ring-set event has
        // arrived since.
        if (erpsRingSet != null)
            ((ERPSRingSet)erpsRingSet).refresh(true);
    }
    
	@Override
	protected void destroy() {
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		// The aid is derived only once, from the first ring's aid string, and stays null while
		// there are no rings.
		if (aid == null){
			if (erpsRingSet != null && erpsRingSet.getEntities().length > 0){
				final IAgentEntity entity = erpsRingSet.getEntities()[0];
				setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)entity).getAidStr()));
			}
		}
		
		final IAlarmedAgentEntity entity = (IAlarmedAgentEntity)getMetaLightNE().getEntity(aid);
		// Order matters: a missing or disabled entity gives Unchanging before maintenance is
		// checked, a null maintenance flag counts as false, and otherwise the alarm status is
		// mapped.
		if (entity == null || entity.isDisabled()) {
			setSelfStatus(AgentEntityStatus.Unchanging);
		} else if (entity.getMaintenance() != null? entity.getMaintenance().booleanValue(): false) {
			setSelfStatus(AgentEntityStatus.Maintenance);
		} else {
			setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus()));
		}
	}
	

    public IErpsRingSet getErpsRingSet() {
        return erpsRingSet;
    }
    

    public ERPSStatus getErpsStatus(final String erpsRingId) {
    	// The looked-up entity is cast to ERPSRing, so the id must name a ring in the current set.
    	return ((ERPSRing)getErpsRingSet().getEntity(erpsRingId)).getErpsStatus();
    }

    public EntityTableData getTableData() {
        return tableDataEring;
    }

    @Override
	protected void doAgentChanged(final AgentChangeEvent evt) {
        try {
            // Each ring is removed and re-added, both as agent and as alarm listener, so that
            // repeated events leave a single registration per ring.
            if(evt.getSource() instanceof ERPSRingSet){
                erpsRingSet = (ERPSRingSet) evt.getSource();
                for (int i = 0; i < erpsRingSet.getEntities().length; i++) {
                    final IAgentEntity entity = erpsRingSet.getEntities()[i];
                    removeAgent(entity);
                    addAgent(entity);
                    ((AlarmsContainer) entity).removeAlarmListListener(this);
                    ((AlarmsContainer) entity).addAlarmListListener(this);
                }

            }
            if (erpsRingSet != null)
                tableDataEring.setEntities(erpsRingSet.getEntities());
            // Any exception, including one from the superclass handling, is printed and not
            // rethrown.
            super.doAgentChanged(evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the dependency between the model and the agents. It happens when a model doesn't exist
     * anymore.
     */
    @Override
	public void clearAgents() {
            // Undoes initAgents only; the ring set and rings registered in the constructor are not
            // removed here.
            removeAgent(((MetaLightNE)getMetaLightNE()).getBridge());
            final IVLANSet vlanSet = ((MetaLightNE)getMetaLightNE()).getVLANSet();
            removeAgent(vlanSet);
    }

    /**
     * init the dependency between the model and the agents. It happens when a model is created.
     */
    @Override
	public void initAgents() {
    	// Registering the bridge and VLAN set lets their changes reach doAgentChanged, which still
    	// re-sets the table rows.
    	addAgent(((MetaLightNE)getMetaLightNE()).getBridge());
    	final IVLANSet vlanSet = ((MetaLightNE)getMetaLightNE()).getVLANSet();
        addAgent(vlanSet);
    }
    
    public int getVLANsErpsCount(){
    	return metaLightNE.getIVLANSet().getVLANsErpsCount();
    }
    
    public int getMaxVlanErps(){
    	return metaLightNE.getIVLANSet().getMaxVlanErps();
    }
    
    public VlanMode getVlanMode(){
    	return ((Bridge)metaLightNE.getIBridge()).getVlanMode();
    }
    
    public void setFilterPort(Object value){
    	filterPort = value;
    }
    
    public Object getFilterPort(){
    	return filterPort;
    }
    
    /**
     * Deletes the VLAN with this VID on the NE; a TL1 error is passed to the caller.
     */
    public void deleteVlanErps(Integer vid) throws TL1ErrorException {
			getMetaLightNE().getIVLANSet().deleteVLAN(vid);
    }
    
    public boolean isLimit(){
	    // check if there is a least one port which has limit LEARNING activate.
	try {
		// Checks the CO LAN port first, then ethernet ports numbered 1 through getEthPortCount
		// inclusive, returning true at the first enabled port with LIMIT learning.
		if (getMetaLightNE().getICOLanPort().isEnabled() && getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
			    	return true;
		for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
				if(getMetaLightNE().getIEthernetPort(i).isEnabled() && getMetaLightNE().getIEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT))
				        return true;
			    }
	} catch (NullPointerException e) {
		e.getStackTrace();
	}
	    return false;
	}
    public void setCurrentVlanErps(){
    	// Scans every VLAN and keeps the last one of type ERPS or R; for example, with an ERPS
    	// VLAN 10 followed by an R VLAN 20, vlanErps ends up as VLAN 20.
    	for(int i = 0; i < metaLightNE.getIVLANSet().getVLANs().length; i++){
			if(metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.ERPS) ||
		       metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.R))
				vlanErps = (VLAN) metaLightNE.getIVLANSet().getVLANs()[i];
		}
    }
    public IVLAN getVLANErps(){
    	// Re-reads the ERPS VLAN from the VLAN set on every call and overwrites the cached field.
    	vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
    	return vlanErps;
    }
    
    public String getVidErps(){
    	vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
    	// Returns an empty string when there is no ERPS VLAN or it has no VID.
    	return vlanErps != null && vlanErps.getVID() != null ? vlanErps.getVID().toString() : "";
    }
    public String getNameVlanErps(){
    	return vlanErps != null ? vlanErps.getName() : "";
    }
    public String getPortsVlanErps(){
    	return vlanErps != null ? toStringFromArrayCAid(vlanErps.getPorts()): "";
    }
    
    public String toStringFromArrayCAid(CAid[] array){
		String newStr = "";
		// Appends each aid followed by ", " and then trims the last separator; for example, [A, B]
		// builds "A, B, " and returns "A, B", while an empty array returns "".
		for(int i = 0; i < array.length; i++){
			newStr +=array[i].toString()+", ";
		}
		return newStr.equals("")? newStr : newStr.substring(0,newStr.length()-2);
	}
    
    public boolean isInOperationMode(ERPSStatus erpsStatus){
    	// True only for MANUALSWITCH or PENDING; any other status, including null, gives false.
    	return  (ERPSStatus.MANUALSWITCH.equals(erpsStatus))||(ERPSStatus.PENDING.equals(erpsStatus));
    }
    @Override
    public int getAlarmsCount() {
        // Returns 0 when the table has no rows, before the ring set is read.
        if (tableDataEring.getEntityCount() == 0)
            return 0;
    	// Unlike recalculateSelfStatus, this re-derives the aid from the first ring on every call,
    	// so the count always refers to that ring's entity.
    	if (erpsRingSet.getEntities().length > 0){
    	    final IAgentEntity ringEntity = erpsRingSet.getEntities()[0];
    	    setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)ringEntity).getAidStr()));
        }

        final IAlarmedAgentEntity entity = (IAlarmedAgentEntity) getMetaLightNE().getEntity(aid);
        return entity == null ? 0 : entity.getConditionsCount();
    }

    @Override
    public IAlarmCondition getAlarmConditionAt(final int idx) {
        // Same aid resolution as getAlarmsCount; idx is passed to the entity without a range check
        // here.
        if (tableDataEring.getEntityCount() == 0)
            return null;
        if (erpsRingSet.getEntities().length > 0) {
            final IAgentEntity ringEntity = erpsRingSet.getEntities()[0];
            setAid(CAid.valueOf(EringAid.class.getPackage(), ((ERPSRing)ringEntity).getAidStr()));
        }

        final IAlarmedAgentEntity entity = (IAlarmedAgentEntity) getMetaLightNE().getEntity(aid);
        return entity == null ? null : entity.getConditionAt(idx);
    }

	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		// Alarm listeners are kept in the inherited listener list under the AlarmListListener key.
		listenerList.add(AlarmListListener.class, listener);
	}


	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}



	@Override
	public void alarmListChanged(AlarmListEvent event) {
        // Any alarm list change on a subscribed ring recalculates the tree status.
        calculateNewTreeStatus();
	}

}
