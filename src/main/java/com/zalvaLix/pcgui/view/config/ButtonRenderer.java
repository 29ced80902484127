/*
 * Renders each cell as the same inherited up/down button pair and sets their enabled state and
 * background from the row's position and its EnabledAgentEntity flag. Enabled buttons get the
 * table background color, while disabled buttons get the heading background color. The last two
 * rows are locked, except that the second-to-last row may move up. Rows 0 through
 * FIRST_UNEDITABLE_ROWS are locked, except that the boundary row may move down, and all other rows
 * follow their enabled flag.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ButtonRenderer extends PanelButtons implements TableCellRenderer {
	/**
	 * Rows up to this index get no up button; only this row may move down.
	 */
	private static int FIRST_UNEDITABLE_ROWS=3;
	/**
	 * These fields keep the table, coordinates and value of the last rendered cell.
	 */
	protected JTable table;
	protected int row, column;
	protected Object value;
	public ButtonRenderer() {

	}

	public Component getTableCellRendererComponent(JTable table1,  Object value1,
												   boolean isSelected, boolean hasFocus, int row, int column) {
		table = table1;
		this.row = row;
		this.column = column;
		value = value1;
		// The table must be an EntityTable whose entities are EnabledAgentEntity objects, or the
		// casts throw.
		boolean isEnable=((EnabledAgentEntity)((EntityTable) table).getEntityTableData().getEntityAt(row)).isEnabled();
		// The tail check runs first. Example: with 10 rows, rows 8 and 9 are locked and row 8
		// keeps up if enabled; with 5 rows, row 3 takes the tail branch instead of the head
		// branch.
		if (row>= ((EntityTable) table).getEntityTableData().getEntityCount()-2) {
			buttonDown.setEnabled(false);
			buttonUp.setEnabled(false);
			buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));

			if (row== ((EntityTable) table).getEntityTableData().getEntityCount()-2 && isEnable) {
				buttonUp.setEnabled(true);
				buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		}else if (row<=FIRST_UNEDITABLE_ROWS){
			buttonDown.setEnabled(false);
			buttonUp.setEnabled(false);
			buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (row==FIRST_UNEDITABLE_ROWS && isEnable) {
				buttonDown.setEnabled(true);
				buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} else {
			if (isEnable) {
				buttonDown.setEnabled(true);
				buttonUp.setEnabled(true);
				buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
				buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			} else {
				buttonDown.setEnabled(false);
				buttonUp.setEnabled(false);
				buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
				buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			}
		}
		// The same component is returned for every cell, so the states set above apply only to the
		// cell being painted.
		return this;
	}
}
