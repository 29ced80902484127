package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;

/**
 * This version part's name for the table of an entity's alarms: the logic stands in
 * {@link com.zalvaLix.pcgui.comp.EntityAlarmsTable}; the rows are read by this part's
 * {@link AlarmsSortableTableModel}, as the alarms are of this part's entities.
 */
public class EntityAlarmsTable extends com.zalvaLix.pcgui.comp.EntityAlarmsTable {

	private static final long serialVersionUID = 1L;

	/** The columns above as this part's model reads them (same names, same alarm fields). */
	private static final AlarmsSortableTableModel.ColumnDescriptor[] COLUMNS = {
			new AlarmsSortableTableModel.ColumnDescriptor(NOTIFICATION_COLUMN.getName(), AlarmsSortableTableModel.NOTIFICATION_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(AID_COLUMN.getName(), AlarmsSortableTableModel.AID_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(CONDITION_COLUMN.getName(), AlarmsSortableTableModel.CONDITION_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(SERVICE_COLUMN.getName(), AlarmsSortableTableModel.SERVICE_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(DATE_COLUMN.getName(), AlarmsSortableTableModel.DATE_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(LOCATION_COLUMN.getName(), AlarmsSortableTableModel.LOCATION_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(DIRECTION_COLUMN.getName(), AlarmsSortableTableModel.DIRECTION_IDX),
			new AlarmsSortableTableModel.ColumnDescriptor(DESCRIPTION_COLUMN.getName(), AlarmsSortableTableModel.DESCRIPTION_IDX) };

	private AlarmsSortableTableModel model;

	public EntityAlarmsTable() {
		this(ENTITY_COLUMNS);
	}

	public EntityAlarmsTable(int columnsType) {
		super(columnsType);
		// The parent's columnsType chose the columns; their count and order are kept.
		AlarmsSortableTableModel.ColumnDescriptor[] columns = new AlarmsSortableTableModel.ColumnDescriptor[getColumnCount()];
		// Widths are saved because setModel can rebuild the columns with default widths; they are
		// put back below.
		int[] widths = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			widths[i] = getColumnModel().getColumn(i).getPreferredWidth();
			for (AlarmsSortableTableModel.ColumnDescriptor column : COLUMNS)
				if (column.getName().equals(getColumnName(i)))
					columns[i] = column;
		}
		setModel(model = new AlarmsSortableTableModel(columns, columnsType != HISTORY_COLUMNS));
		for (int i = 0; i < columns.length; i++)
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		// this part's header renderer, which this part's alarm panels enable and disable
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		getTableHeader().setDefaultRenderer(headRenderer);
	}

	public void setContainer(AlarmsContainer container) {
		model.setContainer(container);
	}

	public void setMinimumRows(int minRows) {
		model.setMinRowsInTable(minRows);
	}

	/**
	 * Re-reads and re-sorts the alarms of the container given by setContainer.
	 */
	public void refresh() {
		model.containerChanged();
	}
}
