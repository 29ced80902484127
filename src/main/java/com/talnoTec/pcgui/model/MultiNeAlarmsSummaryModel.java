/*
 * Builds a one-row, three-column summary of how many alarms with each of the CR, MG and MN
 * notification codes the shared AlarmsManager holds. Counts are recomputed on every cell read by
 * scanning the whole alarm list. The pair serves only as an event source, and each alarm-list
 * change tells listeners that the whole table changed.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MultiNeAlarmsSummaryModel extends AbstractTableModel implements
		AlarmListListener, IMultiNeAlarmsSummeryTableModel {

	/**
	 * All three columns are declared Integer, so getValueAt answers with counts; both arrays and
	 * getColumnCount must stay at length 3.
	 */
	private Class<?>[] classes = { Integer.class, Integer.class, Integer.class };
	private String[] names = { "cr", "mj", "mn" };
	private IMetaLightPair metaLightPair;

	public void setPair(IMetaLightPair newMetaLightPair) {
		metaLightPair = newMetaLightPair;
		if (metaLightPair != null) {
			metaLightPair.addAlarmListListener(this);
		}

	}

	public void alarmListChanged(AlarmListEvent evt) {
		super.fireTableChanged(new TableModelEvent(this));
	}

	public MultiNeAlarmsSummaryModel() {
		super();
	}

	public boolean hasAlarm(NotificationCode severity) {
		return getAlarmsCount(severity) > 0;
	}

	@Override
	public AbstractTableModel getAlarmSummeryTableModel() {
		return this;
	}
	

	/**
	 * Null conditions are skipped and codes are compared with ==, so only the same instance
	 * matches. Example: alarms CR, MN, CR give 2 for CR and 0 for MG.
	 */
	public int getAlarmsCount(NotificationCode severity) {
		int almCount = AlarmsManager.getInstance()
				.getAlarmsCount();
		int count = 0;
		for (int i = 0; i < almCount; i++) {
			IAlarmCondition alarmCond = AlarmsManager
					.getInstance().getAlarmConditionAt(i);
			if (alarmCond != null)
				if (alarmCond.getNotificationCode() == severity)
					count++;
		}
		return count;
	}

	public Object getValueAt(int r, int c) {
		if (getColumnClass(c).equals(NotificationCode.class))
			switch (c) {
			case 0:
				return hasAlarm(NotificationCode.CR) ? NotificationCode.CR
						: null;
			case 1:
				return hasAlarm(NotificationCode.MG) ? NotificationCode.MG
						: null;
			case 2:
				return hasAlarm(NotificationCode.MN) ? NotificationCode.MN
						: null;
			default:
				return null;
			}
		// Column 0 counts CR, column 1 counts MG and column 2 counts MN; any other column gives 0.
		if (getColumnClass(c).equals(Integer.class)) {
			switch (c) {
			case 0:
				return new Integer(getAlarmsCount(NotificationCode.CR));
			case 1:
				return new Integer(getAlarmsCount(NotificationCode.MG));
			case 2:
				return new Integer(getAlarmsCount(NotificationCode.MN));
			default:
				return new Integer(0);
			}
		}

		return null;

	}

	public Class<?> getColumnClass(int col) {
		return classes[col];
	}

	public String getColumnName(int col) {
		return names[col];
	}

	public int getRowCount() {
		return 1;
	}

	public int getColumnCount() {
		return 3;
	}

}
