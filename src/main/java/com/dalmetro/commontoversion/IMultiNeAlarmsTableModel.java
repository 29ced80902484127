/*
 * Contract for a multi-NE alarms table: column index constants, a sorted Swing table model, a
 * MouseAdapter for the table and a link to its status-model container.
 */
package com.dalmetro.commontoversion;

import java.awt.event.MouseAdapter;

import javax.swing.table.AbstractTableModel;

public interface IMultiNeAlarmsTableModel {

    /**
     * The ten constants cover indices 0 through 9 with no gaps or repeats, so moving one means
     * renumbering others to keep them distinct.
     */
    public static final int NOTIFICATION_IDX = 0;
    public static final int AIDTID_IDX = 1;
    public static final int CONDITION_IDX = 2;
    public static final int SERVICE_IDX = 3;
    public static final int DATE_IDX = 4;
    public static final int LOCATION_IDX = 5;
    public static final int DIRECTION_IDX = 6;
    public static final int DESCRIPTION_IDX = 7;
    public static final int NODECONFIG_IDX = 8;
    public static final int AID_IDX = 9;

    public MouseAdapter addMouseListenerToTable();

    public AbstractTableModel getSortedTableModel();

    public void setContainer(IMultiNeAlarmsStatusModel container);

}
