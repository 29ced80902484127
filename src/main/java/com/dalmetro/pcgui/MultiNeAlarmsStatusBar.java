/*
 * Draws three Integer columns as coloured alarm-count cells. The column index, not the value,
 * picks a red, orange or yellow background. A caller supplies the model through setTableModel,
 * which also sizes the columns. The table clears its references when a connection leaves the
 * logged-in state.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Small table showing the alarm count per severity
 * (critical, major, minor), one column each.
 *
 */
public class MultiNeAlarmsStatusBar extends JTable implements ConnectionStatusListener
{
    private AbstractTableModel tableModel;

    /**
     * One shared renderer component paints every Integer-class cell.
     */
    private AlarmCountCellRenderer countRenderer;

    /**
     * Columns are found by position, so the model needs at least three columns holding the
     * critical, major and minor counts in that order.
     */
    private static final int COL_Critical = 0;
    private static final int COL_Major = 1;
    private static final int COL_Minor = 2;

    public MultiNeAlarmsStatusBar()
    {
        setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));

        setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createLineBorder(UIResources.getColorResource(
                "NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
                                BorderFactory.createLineBorder(UIResources.getColorResource(
                "NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1)));


        countRenderer = new AlarmCountCellRenderer();

        // Only columns whose model class is Integer use this renderer; all other columns use
        // JTable's defaults.
        setDefaultRenderer(Integer.class, countRenderer);
    }
    /*****************************************
    *         Data Management
    *
    *****************************************/
    public void setTableModel(AbstractTableModel newModel)
    {
        // setModel comes before initColumns because, with JTable's default auto-creation, it
        // rebuilds the column model from the new model. A model with fewer than three columns
        // makes getColumn fail.
        tableModel = newModel;
        super.setModel(tableModel);
        initColumns();
    }

    private void initColumns()
    {
        getColumnModel().getColumn(COL_Critical).setPreferredWidth(50);
        getColumnModel().getColumn(COL_Major).setPreferredWidth(50);
        getColumnModel().getColumn(COL_Minor).setPreferredWidth(50);
    }

    private void removeAlarmListListener()
    {
    }

    /******************************************
    *   HOUSE KEEPING
    *
    *******************************************/
    public void destroy()
    {
    	// removeAll removes the table's child components but does not detach the table from its
    	// parent. It also does not clear the model held by JTable itself.
    	tableModel = null;
    	countRenderer = null;
        removeAlarmListListener();
        removeAll();
    }

    /**
     * Clears the same two references as destroy but keeps the child components.
     */
    public void destroyAlarms()
    {
    	tableModel = null;
    	countRenderer = null;
    }

    /******************************************
    *   EVENT HANDLING
    *
    *******************************************/
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        // Any move away from LOGGED_IN triggers destroy, whatever the new status is. getOldStatus
        // must return a non-null status.
        if(event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
        {
            destroy();
        }
    }

    /******************************************************
    *    RENDERERS
    *
    ******************************************************/
    private static class AlarmCountCellRenderer extends DefaultTableCellRenderer
    {
        AlarmCountCellRenderer()
        {
            setFont(UIResources.getFontResource(
            "NetworkAlarms.LittleTable.CountCell.FONT"));
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int col)
        {
            // Background colour by severity column
            switch (col)
            {
                // A column outside 0-2 keeps whatever background the previously rendered cell set,
                // because one label instance serves every cell.
                case COL_Critical:
                    setBackground(UIResources.getColorResource(
                            "NetworkAlarms.AlarmsStatusBarTable.RED.COLOR"));
                    break;
                case COL_Major:
                    setBackground(UIResources.getColorResource(
                            "NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));
                    break;
                case COL_Minor:
                    setBackground(UIResources.getColorResource(
                            "NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));
                    break;
            }

            // Negative counts and null or non-Integer values display as "0". For example, -3 shows
            // "0" and 7 shows "7".
            if(value != null && value instanceof Integer)
            {
                setText(((Integer)value).intValue() >= 0 ? value.toString() : "0");
            }
            else
            {
                setText("0");
            }
            // The same label is returned for every cell, which is why each call resets both
            // background and text.
            return this;
        }
    } //End class AlarmCountCellRenderer
}
