package com.belreNex.pcgui.comp;

/**
 * This version part's name for the table of an entity's alarms: the logic stands in
 * {@link com.zalvaLix.pcgui.comp.EntityAlarmsTable}.
 */
public class EntityAlarmsTable extends com.zalvaLix.pcgui.comp.EntityAlarmsTable {

	private static final long serialVersionUID = 1L;

	public EntityAlarmsTable() {
		super();
	}

	public EntityAlarmsTable(int columnsType) {
		super(columnsType);
	}

	/**
	 * Re-reads and re-sorts the alarms of the container given by setContainer.
	 */
	public void refresh() {
		((com.zalvaLix.pcgui.comp.AlarmsSortableTableModel) getModel()).containerChanged();
	}
}
