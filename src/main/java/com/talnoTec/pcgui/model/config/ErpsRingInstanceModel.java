/*
 * Backs the configuration screen of one ERPS ring instance, tracking the ring and, when present,
 * the element's ring set as agents. Besides ring data such as status and guard, it answers VLAN
 * questions for the ring: the ERPS VLAN, its VID, name and ports, the VIDs used by rings 1 to 10,
 * and whether any enabled LAN port uses LIMIT learning. getVLANErps, getVidErps, getIntVidErps and
 * setCurrentVlanErps each store a VLAN in a shared field that getNameVlanErps and getPortsVlanErps
 * then read, so one of them must run first. Alarm listeners are kept in this model's own listener
 * list, and alarm list changes recompute the tree status.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.VlanMode;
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
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class ErpsRingInstanceModel extends AlarmedScreenModel {
	private IErpsRingSet erpsRingSet;
	/**
	 * Shared cache filled by the ERPS VLAN lookups; the name and ports getters give "" until one
	 * of them has stored a VLAN.
	 */
	private IVLAN vlanErps;
	private IERPSRing port;

	public ErpsRingInstanceModel(IERPSRing newPort, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ERPS_INSTANCE_RING, (ERPSRing) newPort, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.ErpsRingInstanceModel;
		port = newPort;
		addAgent(port);
		// The ring set may be null and is registered only when present. Methods such as
		// getErpsStatus dereference it without a check.
		erpsRingSet = (ERPSRingSet) metaLightNE.getIErpsRingSet();
		if (erpsRingSet != null)
			addAgent(erpsRingSet);				
	}

	/**
	 * Only the ring itself is refreshed from the element; the ring set is not.
	 */
	public void doRefreshFromNE(){
		port.refresh();
		if (erpsRingSet != null)
		;//do nothing		
	}
	/**
	 * The ring is destroyed and the field cleared before the superclass teardown, so port-based
	 * getters must not be called afterwards.
	 */
	protected void destroy() {
		if (port != null) {
			port.destroy();
			port = null;
		}
		super.destroy();
	}

	public boolean isEnabled() {
		return port.isEnabled();
	}

	public IErpsRingSet getErpsRingSet() {
		return erpsRingSet;
	}

	public ERPSStatus getErpsStatus(String erpsRingId) {
		ERPSRing erspRing = ((ERPSRing) getErpsRingSet().getEntity(erpsRingId));
		return erspRing.getErpsStatus();
	}

	public void agentChanged(AgentChangeEvent evt) {
		if (port != null) {

		}
		super.agentChanged(evt);
	}

	/**
	 * Mirrors initAgents: removes the same bridge and VLAN set agents that initAgents adds.
	 */
	public void clearAgents() {
		removeAgent(((MetaLightNE) getMetaLightNE()).getBridge());
		IVLANSet set = ((MetaLightNE) getMetaLightNE()).getVLANSet();
		removeAgent(set);
	}

	public void initAgents() {
		addAgent(((MetaLightNE) getMetaLightNE()).getBridge());
		IVLANSet set = ((MetaLightNE) getMetaLightNE()).getVLANSet();
		addAgent(set);
	}

	public int getVLANsErpsCount() {
		return metaLightNE.getIVLANSet().getVLANsErpsCount();
	}

	public int getMaxVlanErps() {
		return metaLightNE.getIVLANSet().getMaxVlanErps();
	}

	public VlanMode getVlanMode() {
		return ((Bridge) metaLightNE.getIBridge()).getVlanMode();
	}

	public void deleteVlanErps(Integer vid) throws TL1ErrorException {
		getMetaLightNE().getIVLANSet().deleteVLAN(vid);
	}

	/**
	 * True as soon as the CO LAN port or any Ethernet port numbered 1 to getEthPortCount is
	 * enabled and set to LIMIT learning; a null anywhere in these lookups is caught and gives
	 * false.
	 */
	public boolean isLimit() {
		try {
			if (getMetaLightNE().getICOLanPort().isEnabled()
					&& getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
				return true;

			for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
				if (getMetaLightNE().getIEthernetPort(i).isEnabled() && getMetaLightNE().getIEthernetPort(i)
						.getEthLearning().equals(EthLearningType.LIMIT))
					return true;
			}
			return false;
		} catch (NullPointerException npe) {
			npe.getStackTrace();
			return false;
		}

	}

	/**
	 * Scans every VLAN and keeps the last one whose type is ERPS or R, so with several matches the
	 * highest index wins; with none the previous value stays.
	 */
	public void setCurrentVlanErps() {
		for (int i = 0; i < metaLightNE.getIVLANSet().getVLANs().length; i++)
			if (metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.ERPS)
					|| metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.R))
				vlanErps = (VLAN) metaLightNE.getIVLANSet().getVLANs()[i];
	}

	public IVLAN getVLANErps() {
		vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
		return vlanErps;
	}

	/**
	 * Falls back to "" when there is no ERPS VLAN or it has no VID, and refreshes the cached VLAN
	 * either way.
	 */
	public String getVidErps() {
		vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
		return vlanErps != null && vlanErps.getVID() != null ? vlanErps.getVID().toString() : "";
	}

	/**
	 * Same lookup as getVidErps, but with 0 as the fallback instead of an empty string.
	 */
	public Integer getIntVidErps() {
		vlanErps = metaLightNE.getIVLANSet().getERPSVLAN();
		return vlanErps != null && vlanErps.getVID() != null ? vlanErps.getVID() : 0;
	}

	/**
	 * Checks ring aids ERING(1) to ERING(10) and collects each VID that is set, so the list holds
	 * at most ten entries, in ring order, duplicates kept.
	 */
	public ArrayList<Integer> getERPSVlansUsed() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			ERPSRing erpsRing = ((ERPSRing) getMetaLightNE().getEntity(EringAid.ERING((i + 1))));
			if (erpsRing != null && erpsRing.getVid() != null)
				list.add(erpsRing.getVid());
		}
		return list;
	}

	public String getNameVlanErps() {
		return vlanErps != null ? vlanErps.getName() : "";

	}

	public String getPortsVlanErps() {
		return vlanErps != null ? toStringFromArrayCAid(vlanErps.getPorts()) : "";
	}

	/**
	 * Joins the entries with ", " and trims the trailing separator, for example two entries A and
	 * B give "A, B", and an empty array gives "".
	 */
	public String toStringFromArrayCAid(CAid[] array) {
		String newStr = "";
		for (int i = 0; i < array.length; i++)
			newStr += array[i].toString() + ", ";

		return newStr.equals("") ? newStr : newStr.substring(0, newStr.length() - 2);
	}

	/**
	 * Only MANUALSWITCH and PENDING count as operation mode; any other status, or null, gives
	 * false.
	 */
	public boolean isInOperationMode(ERPSStatus erpsStatus) {
		return ERPSStatus.MANUALSWITCH.equals(erpsStatus) || ERPSStatus.PENDING.equals(erpsStatus);
	}

	public int getAlarmsCount() {
		IAlarmedAgentEntity alarmEntity;
		if (erpsRingSet != null && erpsRingSet.getEntities().length > 0) {
			IAgentEntity firstEntity = erpsRingSet.getEntities()[0];
		}
		// The count comes from the element entity for aid, and is 0 when no entity is found.
		alarmEntity = (IAlarmedAgentEntity) getMetaLightNE().getEntity(aid);
		return alarmEntity == null ? 0 : alarmEntity.getConditionsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int idx) {
		IAlarmedAgentEntity alarmEntity;
		if (erpsRingSet != null && erpsRingSet.getEntities().length > 0) {
			IAgentEntity firstEntity = erpsRingSet.getEntities()[0];
		}
		alarmEntity = (IAlarmedAgentEntity) getMetaLightNE().getEntity(aid);
		return alarmEntity == null ? null : alarmEntity.getConditionAt(idx);
	}

	/**
	 * Listeners go into this model's own list and are not passed on to the ring or ring set.
	 */
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	public void alarmListChanged(AlarmListEvent event) {
		calculateNewTreeStatus();
	}

	public IERPSRing getSelectedPort() {
		return this.port;
	}

	public Integer getGuard() {
		// Integer division truncates, for example a guard of 2500 gives 2 and 999 gives 0.
		return this.port.getGuard() / 1000;
	}

	/**
	 * The model has a single tab, so every index returns this model.
	 */
	public ConfigScreenModel getTabModel(int selectedIndex) {
		return this;
	}

	public boolean isRefreshModel() {
		return false;
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { this.port.getAid() };
	}

	public Object[] getTreeLabelArgs() {
		return new Object[] { this.port.getAid() };
	}

}
