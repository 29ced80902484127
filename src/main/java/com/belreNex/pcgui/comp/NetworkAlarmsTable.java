/*
 * Shows alarms from an AlarmsContainer in a styled Swing table. The constructor reads colours and
 * fonts for the cells, header and selection from UIResources keys, builds an
 * AlarmsSortableTableModel from the fixed column array, and then sets the column widths and row
 * height. setContainer passes a container on to that model. Notification-code cells use a nested
 * renderer that shows the localized code text next to an icon looked up for that code.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class NetworkAlarmsTable extends JTable {

	/**
	 * The array order is the on-screen column order. The integer given with each heading does not
	 * follow the array position: the third heading gets 1 and the sixth gets 7. Reordering
	 * headings therefore means checking both values and the width settings in the constructor.
	 */
	private static final AlarmsSortableTableModel.ColumnDescriptor[] columns = new AlarmsSortableTableModel.ColumnDescriptor[] {
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources.getLocalString(
							"NetworkAlarmsTable.NotificationCode"),
					0),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources
							.getLocalString("NetworkAlarmsTable.ConditionType"),
					2),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources.getLocalString("NetworkAlarmsTable.TID_IDX"),
					1),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources
							.getLocalString("NetworkAlarmsTable.ServiceAffect"),
					3),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources.getLocalString("NetworkAlarmsTable.Date"),
					4),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources
							.getLocalString("NetworkAlarmsTable.Description"),
					7),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources
							.getLocalString(
									"NetworkAlarmsTable.Location"),
					5),
			new AlarmsSortableTableModel.ColumnDescriptor(
					GlobalResources
							.getLocalString(
									"NetworkAlarmsTable.Direction"),
					6),
	};

	/**
	 * Kept so that setContainer can reach the model after the constructor has installed it.
	 */
	private AlarmsSortableTableModel model;

	public NetworkAlarmsTable() {
		super();

		setOpaque(false);
		setGridColor(UIResources
				.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));

		((DefaultTableCellRenderer) getDefaultRenderer(Object.class))
				.setBackground(UIResources
						.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		((DefaultTableCellRenderer) getDefaultRenderer(Object.class))
				.setForeground(UIResources
						.getColorResource("NetworkAlarms.AlarmsTable.FG"));

		setFont(UIResources
				.getFontResource("NetworkAlarms.AlarmsTable.FONT"));

		MLTableHeaderRenderer headRenderer;
		// The renderer is installed before its resource keys are set below. This works because the
		// header holds this same object, so the later setters still take effect.
		getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());

		setSelectionBackground(UIResources
				.getColorResource("NetworkAlarms.AlarmsTable.Selection.BG"));
		setSelectionForeground(UIResources
				.getColorResource("NetworkAlarms.AlarmsTable.Selection.FG"));

		headRenderer.setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("NetworkAlarms.AlarmsTable.Heading.FONT");
		headRenderer
				.setInnerBorderColorResource("NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
		headRenderer
				.setOuterBorderColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR");

		// JTable picks this renderer only for columns whose model class is NotificationCode. Other
		// columns keep the default Object renderer coloured above.
		setDefaultRenderer(NotificationCode.class,
				new NotificationCodeCellRenderer());

		// The model is built from the static column array and installed before the widths are set,
		// because the column model is created from it.
		model = new AlarmsSortableTableModel(columns);
		super.setModel(model);

		// Widths go by view position and match the array order: the notification code is 57, the
		// condition type 93, and so on up to the direction at 50. The eight lookups assume the
		// model yields at least eight columns.
		int col = 0;
		TableColumn column = null;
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
	 * The model handles the container; the table only passes it on.
	 */
	public void setContainer(AlarmsContainer container) {
		model.setContainer(container);
	}

	private static final class NotificationCodeCellRenderer
			extends DefaultTableCellRenderer {

		/**
		 * One raw map shared by every instance, filled once when the class loads. A code that is
		 * not in the map gets a null icon in setValue.
		 */
		private static HashMap icons = new HashMap();
		static {
			icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
			icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
			icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
			icons.put(NotificationCode.NA, com.dalmetro.pcgui.UIResources.ICON_ALARM_NA_TABLE);
		}

		/**
		 * Sets the same background and foreground as the default renderer, so code cells match the
		 * other cells.
		 */
		public NotificationCodeCellRenderer() {
			super();
			setBackground(UIResources
					.getColorResource("NetworkAlarms.AlarmsTable.BG"));
			setForeground(UIResources
					.getColorResource("NetworkAlarms.AlarmsTable.FG"));
		}

		/**
		 * A renderer instance is reused for many cells. Clearing both text and icon for null or
		 * non-code values keeps the previous cell's icon from showing.
		 */
		@Override
		public void setValue(Object value) {
			if ((value != null) && (value instanceof NotificationCode)) {
				setText(GlobalResources.getLocalString(value));
				setIcon((Icon) icons.get(value));
			} else {
				setText("");
				setIcon(null);
			}
		}
	}
}
