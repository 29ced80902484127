package com.belreNex.pcgui.view.config;

import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**this class is the buttonRenderer for each cell contain button and function
 */  
class RuleButtonRenderer
	extends RulePanelButtons
	implements TableCellRenderer {

	/**the number of first rows which are uneditable
	 */
	private static int FIRST_UNEDITABLE_ROWS = 3;

	/**member table is copy of table from call function*/
	protected JTable table;

	/**member row is copy of row from call function*/
	protected int row;

	/**member column is copy of column from call function*/
	protected int column;

	/**member value are copy of column value from call function*/
	protected Object value;

	/**constructor - do nothing
	 */
	public RuleButtonRenderer() {
		super();
	}

	/**the function brings the suitable button for render
	  * @param jTable the table
	  * @param value the value of cell
	  * @param isSelected boolean if the cell is selected or not
	  * @param hasFocus boolean if the cell has focus
	  * @param rowIndex the row index
	  * @param vColIndex the column index
	  * @return the panel of button
	  */
	public Component getTableCellRendererComponent(
		JTable jTable,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int rowIndex,
		int vColIndex) {
		// One renderer instance paints every cell, so these fields are overwritten on each call
		// and describe only the last cell rendered.
		this.table = jTable;
		this.row = rowIndex;
		this.column = vColIndex;
		this.value = value;
		// Every entity in the table must be an EnabledAgentEntity, or this cast fails.
		boolean isEnable = 
			((EnabledAgentEntity)((EntityTable) this.table).getEntityTableData().
				getEntityAt(this.row)).isEnabled();
		// The last two rows never move down. With 10 entities, rows 8 and 9 are locked, and row 8
		// may still move up if it is enabled.
		if (this.row >=
			((EntityTable) this.table)
				.getEntityTableData()
				.getEntityCount()
				- 2) {
	        this.buttonDown.setEnabled(false);
	        this.buttonUp.setEnabled(false);
	        this.buttonDown.setBackground(
				UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	        this.buttonUp.setBackground(
				UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (this.row == ((EntityTable) this.table)
								.getEntityTableData()
								.getEntityCount()
								- 2 && isEnable) {
				this.buttonUp.setEnabled(true);
				this.buttonUp.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} else if (
			this.row <=RuleButtonRenderer.FIRST_UNEDITABLE_ROWS ) {
	        this.buttonDown.setEnabled(false);
	        this.buttonUp.setEnabled(false);
	        this.buttonDown.setBackground(
	        	UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	        this.buttonUp.setBackground(
	        	UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (this.row ==RuleButtonRenderer.FIRST_UNEDITABLE_ROWS
				&& isEnable) {
				this.buttonDown.setEnabled(true);
				this.buttonDown.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} 
		else if(isEnable) {
			this.buttonDown.setEnabled(true);
			this.buttonUp.setEnabled(true);
			this.buttonDown.setBackground(
				UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			this.buttonUp.setBackground(
				UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		}
		else {
			this.buttonDown.setEnabled(false);
			this.buttonUp.setEnabled(false);
			this.buttonDown.setBackground(
	             UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			this.buttonUp.setBackground(
	             UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		}
		// Returns this same panel for every cell.
		return this;
	}
}
