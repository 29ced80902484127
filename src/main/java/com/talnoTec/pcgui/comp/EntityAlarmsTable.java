package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.AlarmsContainer;

/**
 * This version part's name for the table of an entity's alarms: the layout stands in
 * {@link com.zalvaLix.pcgui.comp.EntityAlarmsTable}; the rows come from this part's
 * {@link AlarmsSortableTableModel}, which reads this part's entities.
 */
public class EntityAlarmsTable extends com.zalvaLix.pcgui.comp.EntityAlarmsTable {

	private static final long serialVersionUID = 1L;

	/** The alarm field each column shows, per column type, in the base class's column order. */
	private static final int[][] FIELDS = { { 0, 2, 3, 4, 7, 5, 6 }, { 0, 2, 9, 4, 3, 7, 5, 6 }, { 4, 0, 2, 9, 3, 7, 5, 6 } };

	private AlarmsSortableTableModel model;

	public EntityAlarmsTable() {
		this(ENTITY_COLUMNS);
	}

	public EntityAlarmsTable(int columnsType) {
		super(columnsType);
		AlarmsSortableTableModel.ColumnDescriptor[] columns = new AlarmsSortableTableModel.ColumnDescriptor[FIELDS[columnsType].length];
		for (int i = 0; i < columns.length; i++)
			columns[i] = new AlarmsSortableTableModel.ColumnDescriptor(getColumnName(i), FIELDS[columnsType][i]);
		model = new AlarmsSortableTableModel(columns, columnsType != HISTORY_COLUMNS);
		setAutoCreateColumnsFromModel(false); // keeps the base class's columns and widths
		setModel(model);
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
	 * Reads the alarms of the container again and redraws the table.
	 */
	public void refresh() {
		model.containerChanged();
	}
}
