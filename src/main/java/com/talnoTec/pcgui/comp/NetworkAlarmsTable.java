/*
 * Displays the alarms of an AlarmsContainer in a sortable Swing table. The constructor styles the
 * table and header from UIResources keys, builds an AlarmsSortableTableModel from the fixed column
 * list, and then sets the column widths. setContainer later hands the data source to that model.
 * Cells whose column class is NotificationCode are drawn by the nested renderer as localized text
 * plus an alarm icon.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class NetworkAlarmsTable extends JTable {
	/**
	 * Built once when the class loads, so the headings use the locale strings available at that
	 * time. Each descriptor pairs a heading with an integer handed to the model. These integers
	 * are not in display order: the second column carries 2 and the third carries 1.
	 */
	private static final AlarmsSortableTableModel.ColumnDescriptor[] columns = {
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"), 0),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"), 2),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.TID_IDX"), 1),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"), 3),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Date"), 4),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Description"), 7),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Location"), 5),
		new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Direction"), 6)
	};
	private AlarmsSortableTableModel model;

public NetworkAlarmsTable() {
	setOpaque(false);
	setGridColor(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));
	((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setBackground(
		UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
	((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setForeground(
		UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
	setFont(UIResources.getFontResource("NetworkAlarms.AlarmsTable.FONT"));
	MLTableHeaderRenderer headRenderer;
	// The header renderer is installed first and configured afterwards through the reference kept
	// here. It receives resource keys rather than resolved colors or fonts.
	getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());
	setSelectionBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Selection.BG"));
	setSelectionForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Selection.FG"));
	headRenderer.setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
	headRenderer.setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
	headRenderer.setFontResource("NetworkAlarms.AlarmsTable.Heading.FONT");
	headRenderer.setInnerBorderColorResource("NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
	headRenderer.setOuterBorderColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR");
	setDefaultRenderer(NotificationCode.class, new NotificationCodeCellRenderer());
	// The model must be set before the width code below, because the table's columns are created
	// from the model and getColumn would find none otherwise.
	model = new AlarmsSortableTableModel(columns);
	super.setModel(model);
	// Widths follow the order of the columns array. Index 0, the notification code, gets 57, and
	// index 5, the description, gets 172, the widest.
	int col = 0;
	TableColumn column;
	column = getColumnModel().getColumn(col);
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

/**
	Set the container of alarms that will be used as the source of data for this table.
*/
public void setContainer(AlarmsContainer container) {
	// Only forwards to the model; the table itself keeps no reference to the container.
	model.setContainer(container);
}

/**
	Renders NotificationCode values as their localized text together with the matching
	alarm icon, looked up from a pre-loaded map keyed by NotificationCode.
*/
private final static class NotificationCodeCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Maps each listed NotificationCode to its table icon and is filled once by the static block.
	 * A code without an entry here yields a null icon.
	 */
	private static HashMap icons = new HashMap();
	static {
		icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
		icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
	}
	/**
	 * Uses the same color keys as the table's default renderer, so the code column matches the
	 * other cells.
	 */
	public NotificationCodeCellRenderer() {
		setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
	}
	public void setValue(Object value) {
		// instanceof is false for null, so null and other value types both reach the blank branch.
		// That branch also clears the icon left from the cell this shared renderer drew before.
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
