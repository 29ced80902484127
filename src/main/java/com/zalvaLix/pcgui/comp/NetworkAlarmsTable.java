/*
 * Shows the alarms of an AlarmsContainer in a styled Swing table. The static column descriptors
 * pair each localized header with a model index. They go to the AlarmsSortableTableModel built in
 * the constructor, which holds the rows, and setContainer later gives that model its data. Colors
 * and fonts come from UIResources keys, and notification codes are drawn with a label and an icon
 * looked up per code.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class NetworkAlarmsTable extends JTable {
    /**
     * The order of this array is the display order. The constructor sizes view columns 0 to 7 by
     * position, so reordering or adding entries also changes which column gets which width.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor[] columns = {
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"), AlarmsSortableTableModel.NOTIFICATION_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"), AlarmsSortableTableModel.CONDITION_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.TID_IDX"), AlarmsSortableTableModel.AIDTID_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"), AlarmsSortableTableModel.SERVICE_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Date"), AlarmsSortableTableModel.DATE_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Description"), AlarmsSortableTableModel.DESCRIPTION_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Location"), AlarmsSortableTableModel.LOCATION_IDX),
	    new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Direction"), AlarmsSortableTableModel.DIRECTION_IDX)
    };

    private AlarmsSortableTableModel model;

    public NetworkAlarmsTable() {
	setOpaque(false);
	// After the grid color, the default Object renderer is given fixed colors. It is a
	// DefaultTableCellRenderer, so the casts hold. This colors every unselected plain cell, and
	// selected cells take the selection colors set below.
	setGridColor(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));
	((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
	((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
	setFont(UIResources.getFontResource("NetworkAlarms.AlarmsTable.FONT"));
	MLTableHeaderRenderer headRenderer;
	// The renderer is kept in headRenderer so that its resource keys can be set below, after it is
	// installed.
	getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());
	setSelectionBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Selection.BG"));
	setSelectionForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Selection.FG"));
	headRenderer.setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
	headRenderer.setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
	headRenderer.setFontResource("NetworkAlarms.AlarmsTable.Heading.FONT");
	headRenderer.setInnerBorderColorResource("NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
	headRenderer.setOuterBorderColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR");
	// Applies to any column whose model reports NotificationCode as its column class. Other
	// columns keep the default renderer.
	setDefaultRenderer(NotificationCode.class, new NotificationCodeCellRenderer());
	// The model must be set before the widths below, because setModel makes JTable build its
	// TableColumns from the model. The eight getColumn calls need at least eight columns.
	model = new AlarmsSortableTableModel(columns);
	super.setModel(model);
	// Preferred widths by view position are 57, 93, 64, 54, 105, 172, 50 and 50, which is 645
	// pixels in all.
	int col = 0;
	TableColumn column = getColumnModel().getColumn(col);
	column.setPreferredWidth(57);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(93);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(64);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(54);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(105);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(172);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(50);
	col++;
	column = getColumnModel().getColumn(col);
	column.setPreferredWidth(50);
	setRowHeight(17);
    }

    public void setContainer(AlarmsContainer container) {
	model.setContainer(container);

    }
    private static final class NotificationCodeCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Maps each of the four listed NotificationCode constants to its icon and is filled once when
	 * the class loads. A code with no entry gets a null icon, because HashMap.get returns null.
	 */
	private static HashMap icons = new HashMap();
	static {
	    icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
	    icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
	    icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
	    icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);

	}

	public NotificationCodeCellRenderer() {
	    setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
	    setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
	}

	/**
	 * The renderer is reused for every cell, so both text and icon are reset on each call. A null
	 * or non-NotificationCode value leaves the cell blank with no icon.
	 */
	public void setValue(Object value) {
	    if (value != null && value instanceof NotificationCode) {
		setText(GlobalResources.getLocalString(value));
		setIcon((Icon) icons.get(value));
	    } else {
		setText("");
		setIcon(null);
	    }
	}
    }
}
