package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.config.RuleListModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**this class is the buttonEditor for each cell contain button and function
 */
class RuleButtonsTableCellEditor extends AbstractCellEditor implements
		TableCellEditor {

	/**member panelButtons include panel with buttons */
	protected RulePanelButtons panelButtons;

	/**member value are copy of column value from call function*/
	private Object value;
	
	/**member model contains the rule list model*/
	private final RuleListModel model;

	/**the number of first rows which are unEditable*/
	private final static int FIRST_UNEDITABLE_ROWS = 3;

	/**member table is copy of table from call function*/
	protected JTable table;

	/**member row is copy of row from call function*/
	protected int row;

	/**member column is copy of column from call function*/
	protected int column;

	/**constructor - create new panel of buttons and add actionListeners to them
	 * @param ruleModel the list model of rules
	 */
	public RuleButtonsTableCellEditor(final RuleListModel ruleModel) {
		// A null model leaves the buttons without listeners or an error command.
		model  = ruleModel;
				
		panelButtons = new RuleButtonRenderer();
		if (model != null) {
			// Both arrows are gated on the same SWAP RULE permission. If it is denied, no listener
			// is added, and the button carries a "showerror:" action command with the localized
			// message instead.
			if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(
				CommandVerb.SWAP, CommandModifier.RULE))){
				panelButtons.buttonUp.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						buttonUp_actionPerformed(e);
					}
				});
			}else{
				panelButtons.buttonUp.setActionCommand("showerror:" + 
						GlobalResources.getLocalString(
						"DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
			
			if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(
				CommandVerb.SWAP, CommandModifier.RULE))){
				panelButtons.buttonDown.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						buttonDown_actionPerformed(e);
					}
				});
			}else{
				panelButtons.buttonDown.setActionCommand("showerror:" + 
						GlobalResources.getLocalString(
						"DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		}
	}

	/**swaps the selected rule with the rule below it
	  * @param e the button to activate the function
	  */
	public void buttonDown_actionPerformed(ActionEvent e) {
		// Swaps the selected rule with the one in the next table row, inside a ProcessWindow. It
		// reads the current table selection, so exactly one row must be selected and it must not
		// be the last row.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable () {
			public void run(){
				Rule ruleSelectUp = (Rule)((EntityTable)table).getSelectedEntities()[0];
				// The neighbour is looked up by the id in model column 0 of the row below.
				String ruleIdBelow = table.getModel().getValueAt(table.
					getSelectedRow()+1,0).toString();
				// Both rules must be enabled; otherwise an error dialog is shown and nothing is
				// swapped.
				if(model.getRule(ruleIdBelow).isEnabled()&&ruleSelectUp.isEnabled())
					model.swapRule(ruleSelectUp,ruleIdBelow);
				else
					MessageDialog.showErrorDialog(
							GlobalResources.getComTopFrame(), 
							GlobalResources.getLocalString(
							"RuleViewSDU4XX.CannotSwapWithDisable"));
				// Ends editing in both outcomes so the table stops showing the editor.
				stopCellEditing();
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
	}

	/**swaps the selected rule with the rule above it
	  * @param e the button to activate the function
	  */
	public void buttonUp_actionPerformed(ActionEvent e) {
		// The mirror of buttonDown: it pairs with the row above, so the selection must not be row
		// 0.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable () {
			public void run(){
				Rule ruleSelectDown= (Rule)((EntityTable)table).getSelectedEntities()[0];
				String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow()-1
							,0).toString();
				if(model.getRule(ruleIdUp).isEnabled()&&ruleSelectDown.isEnabled())
					model.swapRule(ruleSelectDown,ruleIdUp); 
				else
					MessageDialog.showErrorDialog(
							GlobalResources.getComTopFrame(), 
							GlobalResources.getLocalString(
							"RuleViewSDU4XX.CannotSwapWithDisable"));
				stopCellEditing();
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
	}

	/**the function brings the suitable button for editing
	  * @param table the table
	  * @param value the value of cell
	  * @param isSelected boolean if the cell is selected or not
	  * @param row the row index
	  * @param column the column index
	  * @return the panel of button
	  */
	public Component getTableCellEditorComponent(
		JTable table,
		Object value,
		boolean isSelected,
		int row,
		int column) {
		// Uses the same enable rules as RuleButtonRenderer so the edited cell looks the same as
		// the painted one. Both copies must change together.
		this.table = table;
		this.row = row;
		this.column = column;
		this.value = value;
		boolean isEnable = 
			((EnabledAgentEntity)((EntityTable) table).getEntityTableData().
				getEntityAt(row)).isEnabled();
		// The last two rows are locked; the second-to-last row may move up if it is enabled.
		if (row >=
			((EntityTable) table)
				.getEntityTableData()
				.getEntityCount()
				- 2) {
	         panelButtons.buttonDown.setEnabled(false);
	         panelButtons.buttonUp.setEnabled(false);
	         panelButtons.buttonDown.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	         panelButtons.buttonUp.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (row == ((EntityTable) table)
								.getEntityTableData()
								.getEntityCount()
								- 2 && isEnable) {
				 panelButtons.buttonUp.setEnabled(true);
				 panelButtons.buttonUp.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} else if (
			row <=RuleButtonsTableCellEditor.FIRST_UNEDITABLE_ROWS ) {
	         panelButtons.buttonDown.setEnabled(false);
	         panelButtons.buttonUp.setEnabled(false);
	         panelButtons.buttonDown.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	         panelButtons.buttonUp.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (row ==RuleButtonsTableCellEditor.FIRST_UNEDITABLE_ROWS
				&& isEnable) {
				 panelButtons.buttonDown.setEnabled(true);
				 panelButtons.buttonDown.setBackground(
					UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} else if(isEnable){
			 panelButtons.buttonDown.setEnabled(true);
			 panelButtons.buttonUp.setEnabled(true);
			 panelButtons.buttonDown.setBackground(UIResources.
					getColorResource("ObjectArea.EntityTable.BG"));
	         panelButtons.buttonUp.setBackground(UIResources.
					getColorResource("ObjectArea.EntityTable.BG"));
		}
		else{
			 panelButtons.buttonDown.setEnabled(false);
			 panelButtons.buttonUp.setEnabled(false);
			 panelButtons.buttonDown.setBackground(
	             UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			 panelButtons.buttonUp.setBackground(
	             UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		}
		// The same panel instance is returned for every edited cell.
		return panelButtons;
	}

	/**
	 * The function brings the value of cell
	 * @return object - value of cell
	 */
	public Object getCellEditorValue() {
		return value;
	}
}
