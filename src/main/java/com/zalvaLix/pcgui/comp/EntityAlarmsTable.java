/*
 * A styled JTable that shows alarms from an AlarmsContainer through an AlarmsSortableTableModel.
 * The constructor uses columnsType to pick one of three column sets and its matching width array,
 * builds the model, and applies preferred widths by position. Column descriptors are shared static
 * instances with localized headings. Cells render without a focus border, and NotificationCode
 * cells show localized text together with an icon looked up by code. setContainer and
 * setMinimumRows pass straight through to the model.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A convenient <code>JTable</code> descendant to display IAgentENtity
 * with notification codes. Includes column descriptors for IAgentEntity
 * and AlarmRecord objects.
 */
public class EntityAlarmsTable extends JTable {
    /**
     * One renderer instance is shared by every table of this class.
     */
    public static final TableCellRenderer notificationCodeCellRenderer = new NotificationCodeCellRenderer();
    /**
     * Each descriptor pairs a localized heading with a model index. They are built during class
     * initialization, so GlobalResources must be ready when this class first loads.
     */
    public static final AlarmsSortableTableModel.ColumnDescriptor NOTIFICATION_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Code"), AlarmsSortableTableModel.NOTIFICATION_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor AID_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.CAid"), AlarmsSortableTableModel.AID_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor CONDITION_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Type"), AlarmsSortableTableModel.CONDITION_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor SERVICE_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.SA_NSA"), AlarmsSortableTableModel.SERVICE_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor DATE_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Date"), AlarmsSortableTableModel.DATE_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor LOCATION_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Location"), AlarmsSortableTableModel.LOCATION_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor DIRECTION_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Direction"), AlarmsSortableTableModel.DIRECTION_IDX);
    public static final AlarmsSortableTableModel.ColumnDescriptor DESCRIPTION_COLUMN = new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("EntityAlarmsTable.Description"), AlarmsSortableTableModel.DESCRIPTION_IDX);

    /**
     * Array order is display order; entitySizes supplies the width for each position, 7 entries
     * each.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor [] entityColumns = {
        NOTIFICATION_COLUMN,
        CONDITION_COLUMN,
        SERVICE_COLUMN,
        DATE_COLUMN,
        DESCRIPTION_COLUMN,
        LOCATION_COLUMN,	DIRECTION_COLUMN	
    };

    /**
     * 8 columns, matched by alarmsSizes; SERVICE comes after DATE here, unlike the entity set.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor [] alarmsColumns = {
        NOTIFICATION_COLUMN,
        CONDITION_COLUMN,
        AID_COLUMN,
        DATE_COLUMN,
        SERVICE_COLUMN,	DESCRIPTION_COLUMN,
        LOCATION_COLUMN,	DIRECTION_COLUMN
    };
    /**
     * History puts DATE first; 8 columns, matched by historySizes.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor [] historyColumns = {
        DATE_COLUMN, NOTIFICATION_COLUMN, CONDITION_COLUMN, AID_COLUMN,  SERVICE_COLUMN,  DESCRIPTION_COLUMN    ,
        LOCATION_COLUMN,	DIRECTION_COLUMN    };
    /**
     * Preferred pixel widths by position. Example: for history, 107 goes to DATE_COLUMN and 57 to
     * NOTIFICATION_COLUMN.
     */
    private static final int [] entitySizes = {60,95,63,102,167,38,37};
    private static final int [] alarmsSizes = {56,94,64,105,53,120,36,36};
    private static final int [] historySizes = {107,57,96,65,55,128,36,36};

    /**
     * Accepted values for the columnsType constructor argument; the no-argument constructor uses
     * ENTITY_COLUMNS.
     */
    public static final int ENTITY_COLUMNS = 0;
    public static final int ALARMS_COLUMNS = 1;
    public static final int HISTORY_COLUMNS = 2;

    private AlarmsSortableTableModel model;

    /**
     * Construct a new <code>JTable</code> to display IAgentEntity
     * objects and their alarms.
     */
    public EntityAlarmsTable() {
        this(ENTITY_COLUMNS);
    }

    /**
     * Construct a new <code>JTable</code> to display IAgentEntity
     * objects and their alarms.
     * @param columnsType the type of columns, can be <code>ENTITY_COLUMNS</code>,
     * <code>ALARMS_COLUMNS</code>, or <code>HISTORY_COLUMNS</code> value.
     */
    public EntityAlarmsTable(int columnsType) {
        setOpaque(false);
        setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
        setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
        MLTableHeaderRenderer headRenderer;
        // The header renderer is kept in a local so its resource keys can be set below.
        getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());

        setSelectionBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.BG"));

        setSelectionForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));

        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");

        // Defined before the casts below, which depend on the Object renderer being a
        // DefaultTableCellRenderer.
        setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
          public Component getTableCellRendererComponent(
                              JTable table, Object value, boolean isSelected,
                              boolean hasFocus, int row, int column)
          {
            // Passing false for hasFocus means a focused cell never gets a focus border.
            return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
          }
        });

        // Used only for columns whose model class is NotificationCode; other columns use the
        // Object renderer.
        setDefaultRenderer(NotificationCode.class, notificationCodeCellRenderer);

        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG")); //defaultCellRenderer
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.FG")); //defaultCellRenderer

        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // Pressing on the header with Alt and Shift both held prints the current column
                // widths, comma-separated, to standard output.
                if (evt.isAltDown() && evt.isShiftDown()){
                    for (int i = 0; i < getColumnCount(); i++)
                        System.out.print(getColumnModel().getColumn(i).getWidth()+", ");
                    System.out.println();
                }
            }
        });

        AlarmsSortableTableModel.ColumnDescriptor [] columns = null;
        int [] sizes = null;
        switch (columnsType) {
            case ENTITY_COLUMNS:
                columns = entityColumns;
                sizes = entitySizes;
                break;
            case ALARMS_COLUMNS:
                columns = alarmsColumns;
                sizes = alarmsSizes;
                break;
            case HISTORY_COLUMNS:
                columns = historyColumns;
                sizes = historySizes;
                break;
            default:
                // Any other value throws, so no table is created.
                throw new InternalSoftwareException("Invalid columns type specification: " + columnsType);
        }
        // The second argument is false only for HISTORY_COLUMNS.
        model = new AlarmsSortableTableModel(columns, columnsType != HISTORY_COLUMNS);
        setModel(model);
        setRowHeight(17);

        // Widths are applied by index, so each size array must be at least as long as its column
        // array (7/7, 8/8, 8/8).
        for (int i = 0; i < columns.length; i++)
          getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);

    }

    /**
     * Set the container of alarms.
     * @param container the container of alarms with notification codes.
     */
    public void setContainer(AlarmsContainer container) {
        // The model gets the container; row data comes from it.
        model.setContainer(container);
    }

    /**
     * Set the minimum number of rows that appears even when
     * there are no alarms in a table.
     */
    public void setMinimumRows(int minRows) {
        // Passed to the model, which keeps that many rows visible even when there are no alarms.
        model.setMinRowsInTable(minRows);
    }

    private final static class NotificationCodeCellRenderer extends DefaultTableCellRenderer {
        /**
         * Static map shared by all instances; a code without an entry gets a null icon, so only
         * text is shown.
         */
        private static HashMap icons = new HashMap();
        static {
            icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.CL, com.dalmetro.pcgui.UIResources.ICON_ALARM_CL_TABLE);
            icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
        }

        public NotificationCodeCellRenderer() {
          setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
          setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.FG"));
        }  

        public Component getTableCellRendererComponent(
                              JTable table, Object value, boolean isSelected,
                              boolean hasFocus, int row, int column)
        {
          // As in the Object renderer, focus is ignored so no focus border is drawn.
          return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        }
        
        public void setValue(Object value) {
          // The code is both the key for its localized text and the key for its icon.
          setText(GlobalResources.getLocalString(value));
          setIcon((Icon)icons.get(value));
        }

    }
  
}
