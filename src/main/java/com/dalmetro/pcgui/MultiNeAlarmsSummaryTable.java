/*
 * Lists alarm counts in a compact JTable with one row per severity. NotificationCode cells render
 * as a severity icon with a label, and Integer cells render as centred counts; the critical row
 * uses its own foreground colour. setTableModel installs a model and then locks the widths of the
 * first two columns. The label text comes from the row index, so the model must order its rows
 * critical, major, minor.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.NotificationCode;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Small table showing the alarm count per severity, one row per
 * severity (critical, major, minor).
*/
public class MultiNeAlarmsSummaryTable extends JTable
{
    private AbstractTableModel tableModel;

    private AlarmStatusCellRenderer statusRenderer;

    private AlarmCountCellRenderer countRenderer;

    /**
     * Stands in when a status cell holds no NotificationCode, so its text lines up with rows that
     * do show an icon.
     */
    private Icon fakeIcon = new FakeIcon();

    /**
     * The renderers use the row number both for the critical colour and as an index into
     * severities. That ties the model's row order to these values.
     */
    public final static int ROW_Critical = 0;
    public final static int ROW_Major  = 1;
    public final static int ROW_Minor = 2;

    public MultiNeAlarmsSummaryTable()
    {
        // 15-pixel rows with no grid lines.
        setRowHeight(15);
        setShowGrid(false);

        setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));

        setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createLineBorder(UIResources.getColorResource(
                "NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
                                BorderFactory.createLineBorder(UIResources.getColorResource(
                "NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1)));

        statusRenderer = new AlarmStatusCellRenderer();
        countRenderer = new AlarmCountCellRenderer();

        // Each cell's renderer is chosen by its column's class in the model.
        setDefaultRenderer(NotificationCode.class, statusRenderer);
        setDefaultRenderer(Integer.class, countRenderer);

    }
    /*****************************************
    *         Data Management
    *
    *****************************************/
    public void setTableModel(AbstractTableModel newModel)
    {
        tableModel = newModel;
        super.setModel(tableModel);
        initColumns();
    }

    public void initColumns()
    {
        // Preferred widths of 20 and 25 are raised by the equal min/max pairs set next, which
        // Swing applies to the preferred width. Columns 0 and 1 therefore end up fixed at 60 and
        // 50 pixels. The model needs at least two columns.
        getColumnModel().getColumn(0).setPreferredWidth(20);
        getColumnModel().getColumn(1).setPreferredWidth(25);
        getColumnModel().getColumn(0).setMinWidth(60);
        getColumnModel().getColumn(0).setMaxWidth(60);
        getColumnModel().getColumn(1).setMinWidth(50);
        getColumnModel().getColumn(1).setMaxWidth(50);
    }

    /******************************************************
    *    RENDERERS
    *
    ******************************************************/
    private class AlarmStatusCellRenderer extends DefaultTableCellRenderer
    {
       /**
        * A raw map from NotificationCode to icon. A code with no entry gives null, so the cell
        * shows no icon.
        */
       private HashMap icons;

       /**
        * Label for each row index, in the same critical, major, minor order as the ROW_ constants.
        */
       private NotificationCode[] severities;

       void init()
       {
           icons = new HashMap();
           icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
           icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
           icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
           severities = new NotificationCode[]
           {NotificationCode.CR, NotificationCode.MG, NotificationCode.MN};
       }

       AlarmStatusCellRenderer()
       {
           super();
           init();
           setFont(UIResources.getFontResource(
           "NetworkAlarms.LittleTable.CountCell.FONT"));

           setOpaque(false);
           // Two extra pixels between the icon and the label.
           setIconTextGap(getIconTextGap() + 2);
       }

       @Override
        public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int col)
        {
            // Critical row gets its own foreground colour
                if(row == ROW_Critical)
                {
                    setForeground(UIResources.getColorResource(
                    "NetworkAlarms.LittleTable.CountCellCritical.FG"));
                }
                else
                {
                    setForeground(UIResources.getColorResource(
                            "NetworkAlarms.LittleTable.CountCell.FG"));
                }
            // The text depends only on the row. Row 1 shows MG's string whatever the cell value
            // is, and rows beyond 2 have no entry in severities.
            setText(severities[row].toString());

            // Unlike the text, the icon follows the cell value. A null or non-NotificationCode
            // value gets the blank placeholder.
            if(value != null && value instanceof NotificationCode)
           {
               setIcon((Icon)icons.get(value));
           }
           else
           {
               setIcon(fakeIcon);
           }

            return this;
        }
    }
    /**
     * Transparent, unlike the status bar's count renderer, so the table background shows through;
     * the critical row gets the critical foreground colour.
     */
    private static class AlarmCountCellRenderer extends DefaultTableCellRenderer
    {
        AlarmCountCellRenderer()
        {
            setFont(UIResources.getFontResource(
            "NetworkAlarms.LittleTable.CountCell.FONT"));
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
            setOpaque(false);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int col)
        {
            // Critical row gets its own foreground colour
                if(row == ROW_Critical)
                {
                    setForeground(UIResources.getColorResource(
                    "NetworkAlarms.LittleTable.CountCellCritical.FG"));
                }
                else
                {
                    setForeground(UIResources.getColorResource(
                            "NetworkAlarms.LittleTable.CountCell.FG"));
                }
            // Negative counts and null or non-Integer values display as "0".
            if(value != null && value instanceof Integer)
            {
                setText(((Integer)value).intValue() >= 0 ? value.toString() : "0");
            }
            else
            {
                setText("0");
            }
            return this;
        }
    } //End class AlarmCountCellRenderer

    /**
     * Reports the critical alarm icon's width and height but paints nothing, which reserves the
     * same space as a real icon.
     */
    private class FakeIcon implements Icon
    {
        public int getIconHeight()
        {
            return UIResources.ICON_ALARM_CR_TABLE.getIconHeight();
        }

        public int getIconWidth()
        {
            return UIResources.ICON_ALARM_CR_TABLE.getIconWidth();
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
        }
    }

}
