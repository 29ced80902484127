/*
 * Serves a one-row, three-column table that counts alarms of the cr, mj and mn severities. Each
 * count is recomputed on every read by scanning all conditions in the AlarmsManager singleton, not
 * the pair given to setPair. The pair only supplies alarm list events, each of which fires a full
 * table-changed event.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MultiNeAlarmsSummaryModel extends AbstractTableModel implements AlarmListListener,
		IMultiNeAlarmsSummeryTableModel {
	/**
	 * All three columns are Integer, so every cell holds a count.
	 */
	private Class<?>[] classes = { Integer.class, Integer.class, Integer.class };
	private String[] names = { "cr", "mj", "mn" };
	private IMetaLightPair metaLightPair;

	public void setPair(IMetaLightPair newMetaLightPair) {
		metaLightPair = newMetaLightPair;
		// A null pair is accepted and registers no listener.
		if (metaLightPair != null)
			metaLightPair.addAlarmListListener(this);
	}

	public void alarmListChanged(AlarmListEvent evt) {
		super.fireTableChanged(new TableModelEvent(this));
	}

	public boolean hasAlarm(NotificationCode severity) {
		return getAlarmsCount(severity) > 0;
	}

	public AbstractTableModel getAlarmSummeryTableModel() {
		return this;
	}

	/**
	 * Linear in the alarm count and run on every cell read; null conditions are skipped and codes
	 * are matched by identity, so 2 CR alarms among 5 give 2 for column 0.
	 */
	public int getAlarmsCount(NotificationCode severity) {
		int almCount = AlarmsManager.getInstance().getAlarmsCount();
		int count = 0;
		for (int i = 0; i < almCount; i++) {
			IAlarmCondition alarmCond = AlarmsManager.getInstance().getAlarmConditionAt(i);
			if (alarmCond != null && alarmCond.getNotificationCode() == severity)
				count++;
		}
		return count;
	}

	public Object getValueAt(int r, int c) {
		// Columns 0, 1 and 2 map to CR, MG and MN in both branches; an index past 2 gives null or
		// a zero count.
		if (getColumnClass(c).equals(NotificationCode.class)) {
			switch (c) {
			case 0:
				return hasAlarm(NotificationCode.CR) ? NotificationCode.CR : null;
			case 1:
				return hasAlarm(NotificationCode.MG) ? NotificationCode.MG : null;
			case 2:
				return hasAlarm(NotificationCode.MN) ? NotificationCode.MN : null;
			default:
				return null;
			}
		}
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
		// Always one row, so getValueAt ignores the row index r.
		return 1;
	}

	public int getColumnCount() {
		return 3;
	}
}
