/*
 * Summarizes alarm counts per severity as a one-row, three-column table of Integers for
 * NotificationCode CR, MG and MN. Counts are computed on each cell read by scanning every
 * condition held by the AlarmsManager singleton. The pair passed to setPair serves only as the
 * source of change events, each of which triggers a full table refresh.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Alarms summary table model, each cell contains Integer
 * that represents the count of alarms of a particular NotificationCode
 */

public class MultiNeAlarmsSummaryModel extends AbstractTableModel
    implements AlarmListListener ,IMultiNeAlarmsSummeryTableModel{

    /**
     * Every column is declared Integer, and this class is what decides which branch getValueAt
     * takes.
     */
    private Class[] classes = new Class[]{
        Integer.class, Integer.class, Integer.class};

    private String[] names = new String[]{
        "cr", "mj", "mn"};

    private IMetaLightPair metaLightPair;

   /**
    * @see com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel#setPair(com.dalmetro.metalight.IMetaLightPair)
    */
    public void setPair(IMetaLightPair clientPair){
    	// Registers this model for alarm list changes. With a null pair, nothing is registered to
    	// refresh the table.
    	metaLightPair = clientPair;
    	if(metaLightPair != null){
    		metaLightPair.addAlarmListListener(this);
    	}
    }

    public void alarmListChanged(AlarmListEvent evt){
        // No counts are cached, so a whole-table change is enough; the cells are recounted when
        // they are read again.
        super.fireTableChanged(new TableModelEvent(this));
    }

    public boolean hasAlarm(NotificationCode severity) {
        return getAlarmsCount(severity)>0;
    }
    
    /**
     * @see com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel#getAlarmSummeryTableModel()
	*/
    public AbstractTableModel getAlarmSummeryTableModel(){
    	return this;
    }

    /**
     * getAlarmsCount
     *
     * @param severity NotificationCode
     * @return int
     */
    public int getAlarmsCount(NotificationCode severity) {
        // Each call walks all alarms and compares codes by identity, so reading the three cells
        // costs three full scans. Example: with five alarms, two of them CR, getAlarmsCount(CR)
        // returns 2.
        int almCount = AlarmsManager.getInstance().getAlarmsCount();
        int count = 0;
        for(int i=0; i<almCount; i++){
            if(AlarmsManager.getInstance().
               getAlarmConditionAt(i).getNotificationCode() == severity){
                count++;
            }
        }
        return count;
    }

    /**
     * getValueAt
     *
     * @param r int
     * @param c int
     * @return Object
     */
    public Object getValueAt(int r, int c) {
        // The column class chooses between returning the code itself when it is present and
        // returning its count. With every class set to Integer, columns 0, 1 and 2 show the counts
        // for CR, MG and MN.
        if(getColumnClass(c).equals(NotificationCode.class)){
            switch(c){
            case(0):
                return hasAlarm(NotificationCode.CR) ?  NotificationCode.CR : null;
            case(1):
                return hasAlarm(NotificationCode.MG) ?  NotificationCode.MG : null;
            case(2):
                return hasAlarm(NotificationCode.MN) ?  NotificationCode.MN : null;
            }
        }else
        if(getColumnClass(c).equals(Integer.class)){
            switch(c){
            case(0):
                return new Integer(getAlarmsCount(NotificationCode.CR));
            case(1):
                return new Integer(getAlarmsCount(NotificationCode.MG));
            case(2):
                return new Integer(getAlarmsCount(NotificationCode.MN));
                default:
                    return new Integer(0);
            }
        }
        return null;

    }


    public Class getColumnClass(int col) {
        return classes[col];
    }

    public String getColumnName(int col) {
        return names[col];
    }


    public int getRowCount() {
        // There is a single row, and getValueAt ignores the row index r.
        return 1;
    }

    public int getColumnCount() {
        return 3;
    }

}
