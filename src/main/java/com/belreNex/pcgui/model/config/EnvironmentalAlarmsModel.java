/*
 * Builds the config-screen model for the environmental alarms of a MetaLightNE, scoped by two
 * constructor choices: CO versus CPE, and all entries versus one CPE. The constructor picks the
 * matching entity array from the NE's environmental alarm set, registers each non-null entity as
 * an agent, subscribes to alarm list changes and wraps the array in table data. Alarm count,
 * condition lookup and self status all branch on the same two flags, so each reads the same slice
 * of the alarm set. An alarm list change triggers a tree status recalculation, and destroy undoes
 * the subscription and agent registration.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class EnvironmentalAlarmsModel  extends ConfigScreenModel
				implements AlarmsContainer, AlarmListListener {

	public static final String AID_PROP = "Aid";
	public static final String STATE_PROP = "Assigned";
	public static final String ALMTYPE_PROP = "AlarmType";
	public static final String NOTIFICATION_PROP = "NotificationCode";
	public static final String DESC_PROP = "Description";

	private EntityTableData	tableData;
	private boolean isAllCPEsList = false;
	private boolean isCOList = false;
	private int cpeId = -1;

	/**
	 * creates CPE E-Alarms or CO E-Alarms  data model
	 */
	public EnvironmentalAlarmsModel(MetaLightNE newMetaLightNE, boolean isCO, int cpe,
			VersionNetworkElement newNetworkElement ) 
    {
		super(ConfigViewTypeSpecifier.ENVALAMRMS, newMetaLightNE, newNetworkElement);
		// A cpe of -1 selects the "all" variant. With isCO true the id is stored but never read:
		// cpe -1 takes every environmental alarm, and any other value, such as 3, takes only the
		// CO alarms.
		isAllCPEsList = (cpe == -1);
		cpeId = cpe;
		isCOList = isCO;
		ConfigurableAgentEntity ents[] = null;
		if(isCO) {
			if(isAllCPEsList)   // all E-Alarms
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms();
			else //  CO E-Alarms
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();	
		}
		else {   //CPE
			if(isAllCPEsList)   //all  CPE E-Alarms 
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();
			else { //  CPE E-Alarms for  cpe
				// The lookup by CPE aid can return null, so ents[0] may be null. The loop below
				// skips nulls for agents, but the table receives the array unchanged.
				ents   = new ConfigurableAgentEntity[1];
				ents[0] = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe));	
			}
		}

		for(int i = 0;i< ents.length;i++ ) {
			if(ents[i] != null)
				addAgent(ents[i]);
		}
		
		((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(this);

		// The table is built from the same array whose entries were just registered as agents.
		tableData = new EntityTableData(ents);
		treeLabelFormat = MessageFormatResources.EnvironmentalAlarmsModel;
	}
		
	@Override
	public void destroy() {
		// removeAlarmListListener forwards to the NE's alarm set, so it is called only when both
		// the NE and its set exist.
		if (metaLightNE != null && ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet() != null)
			removeAlarmListListener(this);
		removeAllAgents();
		if (tableData != null)
			tableData.setEntities(null);
		super.destroy();
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	public AlarmsContainer getAlarmsContainer() {
		return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet();
	}

	/**
	 * checks if this list is not limited to a single CPE
	 */
	public boolean isAllCPEsList() {
		return isAllCPEsList;
	}
	/**
	 * checks if this is a CO e-alarms list
	 */
	public boolean isCOList() {
		return isCOList;
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// A missing NE or alarm set gives Inaccessible before any alarm status is read. Otherwise
		// the same four-way split as the constructor picks which aggregate status to show.
		if(getMetaLightNE() == null)
			setSelfStatus(AgentEntityStatus.Inaccessible);
		else if (((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet() == null)
			setSelfStatus(AgentEntityStatus.Inaccessible);
		else if (isCOList()) {
			if(isAllCPEsList())
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getAlarmStatus()));
			else
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOAlarmStatus()));
		}
		else {// CPEs
			if(isAllCPEsList())
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus()));
			else {
				// A CPE alarm that is missing or has no alarm type is shown as Disabled rather than
				// taking an alarm status.
				if(((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().
						getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)) == null
						|| ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().
						getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)).getAlarmType() == null) 
					setSelfStatus(AgentEntityStatus.Disabled);
				else
					setSelfStatus(AgentEntityStatus.fromAlarmStatus(
							((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus(EnvAlmAid.ECCPE(cpeId))));
			}
		}
	}


	@Override
	public int getAlarmsCount() {
		// Count and condition lookup use the same slice of the alarm set, so indices 0 to count-1
		// of getAlarmConditionAt match this count.
		if(isCOList()) {
			if(isAllCPEsList())
				return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getAlarmsCount();
			return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOAlarmsCount();
		}
		// CPEs
		if(isAllCPEsList())
			return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount();
		
		return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeId));
	}

	@Override
	public IAlarmCondition getAlarmConditionAt(int i) {
		if(isCOList()) {
			if(isAllCPEsList())
				return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getAlarmConditionAt(i);
			return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOAlarmConditionAt(i);
		}
		// CPEs
		if(isAllCPEsList())
			return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(i);
		
		// For a single CPE, i indexes only that CPE's conditions, selected by ECCPE(cpeId).
		return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeId), i);
	}

	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(listener);
	}
	
	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		 ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().removeAlarmListListener(listener);
	}
	
	@Override
	public void alarmListChanged(AlarmListEvent evt) {
		// Any change in the subscribed alarm list recomputes this node's status in the tree.
		calculateNewTreeStatus();
	}
	
	@Override
	public Object[] getTitleLabelArgs() {

		// Supplies the node config and TID as arguments for treeLabelFormat.
		return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	@Override
	public void clearAgents() {
		// agents are registered in the constructor
	}

	@Override
	public void initAgents() {
		// agents are registered in the constructor
	}
}
