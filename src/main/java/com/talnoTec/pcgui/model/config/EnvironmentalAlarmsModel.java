/*
 * Shows the environmental alarms of a network element as a configuration screen, in one of four
 * scopes picked by the CO flag and a CPE number, where -1 means every CPE. The constructor and
 * initAgents pick the alarm entities for that scope from the element's environmental alarm set,
 * register the non-null ones as agents and wrap the array in an EntityTableData. The alarm count,
 * condition lookups and self status are answered by the same alarm set, through methods for the
 * same scope. The model listens on that set for alarm list changes and recomputes its tree status,
 * and destroy unregisters it again.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class EnvironmentalAlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

	public static final String AID_PROP = "Aid";
	public static final String STATE_PROP = "Assigned";
	public static final String ALMTYPE_PROP = "AlarmType";
	public static final String NOTIFICATION_PROP = "NotificationCode";
	public static final String DESC_PROP = "Description";
	public static final String NC_PROP = "Nc";
	/**
	 * Replaced by initAgents; clearAgents and destroy only empty its entities and keep the object,
	 * so getEntityTableData never returns null once constructed.
	 */
	private EntityTableData tableData;
	private boolean isAllCPEsList = false;
	private boolean isCOList = false;
	/**
	 * Stays -1 for the all-CPEs scopes; it is read only in the single-CPE, non-CO scope, where it
	 * builds the ECCPE aid.
	 */
	private int cpeId = -1;

	public EnvironmentalAlarmsModel(MetaLightNE newMetaLightNE, boolean isCO, int cpe,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ENVALAMRMS, newMetaLightNE, newNetworkElement);

		// For example cpe = 3 gives isAllCPEsList false and cpeId 3, while cpe = -1 gives
		// isAllCPEsList true.
		isAllCPEsList = (cpe == -1);
		cpeId = cpe;
		isCOList = isCO;
		ConfigurableAgentEntity[] ents = null;
		// Four scopes: CO with -1 takes every environmental alarm, CO with a CPE number takes only
		// the CO alarms, non-CO with -1 takes the CPE alarms, and non-CO with a CPE number takes
		// the one alarm for that CPE.
		if (isCOList) {
			if (isAllCPEsList)
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms();
			else
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();
		} else {
			if (isAllCPEsList)
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();
			else {
				// This one-slot array holds null when the set has no alarm for the CPE, and the
				// table is still built from it.
				ents = new ConfigurableAgentEntity[1];
				ents[0] = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet()
						.getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId));
			}
		}
		// Null entries are skipped as agents but stay in the array handed to the table.
		for (int i = 0; i < ents.length; i++)
			if (ents[i] != null)
				addAgent(ents[i]);
		((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(this);
		tableData = new EntityTableData(ents);
		treeLabelFormat = MessageFormatResources.EnvironmentalAlarmsModel;
	}

	public void destroy() {
		// The listener is removed only while the element and its alarm set exist; agents and table
		// entities are cleared in either case.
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
		return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet();
	}

	public boolean isAllCPEsList() {
		return isAllCPEsList;
	}

	public boolean isCOList() {
		return isCOList;
	}

	protected void recalculateSelfStatus() {
		// A missing element or alarm set makes the status Inaccessible; otherwise the alarm status
		// for the model's scope is mapped through AgentEntityStatus.fromAlarmStatus.
		if (getMetaLightNE() == null)
			setSelfStatus(AgentEntityStatus.Inaccessible);
		else if (((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet() == null)
			setSelfStatus(AgentEntityStatus.Inaccessible);
		else if (isCOList()) {
			if (isAllCPEsList())
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getAlarmStatus()));
			else
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOAlarmStatus()));
		} else {
			if (isAllCPEsList())
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus()));
			else {
				// An alarm for cpeId that is missing or has no alarm type is shown as Disabled.
				if (((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)) == null
						|| ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId))
						.getAlarmType() == null)
					setSelfStatus(AgentEntityStatus.Disabled);
				else
					setSelfStatus(AgentEntityStatus.fromAlarmStatus(
							((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus(EnvAlmAid.ECCPE(cpeId))));
			}
		}
	}

	/**
	 * Uses the same four-way scope choice as getAlarmConditionAt, so an index below this count
	 * lines up with a condition of the same scope.
	 */
	public int getAlarmsCount() {
		if (isCOList()) {
			if (isAllCPEsList())
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getAlarmsCount();
			else
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOAlarmsCount();
		} else {
			if (isAllCPEsList())
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount();
			else
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeId));
		}
	}

	public IAlarmCondition getAlarmConditionAt(int index) {
		if (isCOList()) {
			if (isAllCPEsList())
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getAlarmConditionAt(index);
			else
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOAlarmConditionAt(index);
		} else {
			if (isAllCPEsList())
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(index);
			else
				return ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeId),
						index);
		}
	}

	public void addAlarmListListener(AlarmListListener listener) {
		// Does nothing when the element or its alarm set is absent, so a caller may register
		// before the set exists without an exception here.
		if (metaLightNE == null || ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet() == null)
			return;
		((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().removeAlarmListListener(listener);
	}

	public void alarmListChanged(AlarmListEvent evt) {
		calculateNewTreeStatus();
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * Only the table is emptied; registered agents stay until initAgents or destroy.
	 */
	public void clearAgents() {
		if (tableData != null)
			tableData.setEntities(null);
	}

	/**
	 * Same scope choice as the constructor, but the agents are rebuilt from scratch and the alarm
	 * set itself is also added as an agent.
	 */
	public void initAgents() {
		ConfigurableAgentEntity[] ents = null;
		if (isCOList) {
			if (isAllCPEsList)
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms();
			else
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();
		} else {
			if (isAllCPEsList)
				ents = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();
			else {
				ents = new ConfigurableAgentEntity[1];
				ents[0] = ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet()
						.getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId));
			}
		}
		removeAllAgents();
		addAgent(((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet());
		for (int i = 0; i < ents.length; i++)
			if (ents[i] != null)
				addAgent(ents[i]);
		// A new table object replaces the old one, so a holder of the previous EntityTableData
		// keeps seeing the old array.
		tableData = new EntityTableData(ents);
	}
}
