/*
 * Shows up and down buttons in a rule table cell and swaps the selected rule with its neighbour
 * when one is pressed. getTableCellEditorComponent stores the table, row, column and value, and
 * enables each button from the row's position and whether that row's entity is enabled. The button
 * handlers later read the stored table, so a press only works after the editor component has been
 * requested for a row. Each handler runs its swap inside a ProcessWindow, asks the RuleListModel
 * to swap only when both rules are enabled, shows an error dialog otherwise, and then ends
 * editing.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.config.RuleListModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * An editor for the rule order cell, showing up and down buttons that swap
 * the selected rule with its neighbour.
 */
class ButtonsTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	/**
	 * The constructor sets this to a ButtonRenderer and casts to it to attach listeners to its up
	 * and down buttons.
	 */
	protected PanelButtons panelButtons;

	private Object value;

	private final RuleListModel model;

	/**
	 * Rows 0 to this index get both buttons off, except that this row itself may move down when
	 * its entity is enabled.
	 */
	private static final int FIRST_UNEDITABLE_ROWS = 3;

	/**
	 * Set on each getTableCellEditorComponent call and read by both button handlers.
	 */
	protected JTable table;

	protected int row, column;

	/**
	 * Creates the button panel and wires the up and down buttons.
	 */
	public ButtonsTableCellEditor(RuleListModel model) {
		this.model = model;
		this.panelButtons = new ButtonRenderer();
		((ButtonRenderer) this.panelButtons).buttonUp
				.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						buttonUp_actionPerformed(e);
					}
				});
		((ButtonRenderer) this.panelButtons).buttonDown
				.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent e) {
						buttonDown_actionPerformed(e);
					}
				});
	}

	/**
	 * Called when the user presses the down button.
	 */
	public void buttonDown_actionPerformed(ActionEvent e) {
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable() {
			public void run() {
				// The rule comes from the table's current selection, not from the stored row, and
				// its neighbour's id is read from column 0 of the next model row.
				Rule ruleSelectUp = ((Rule) ((EntityTable) table)
						.getSelectedEntities()[0]);
				String ruleIdBelow = table.getModel()
						.getValueAt(table.getSelectedRow() + 1, 0).toString();
				// Both the selected rule and the one below must be enabled; otherwise nothing is
				// swapped and a localized error is shown.
				if ((model.getRule(ruleIdBelow)).isEnabled()
						&& ruleSelectUp.isEnabled()) {
					model.swapRule(ruleSelectUp, ruleIdBelow);
				} else {
					MessageDialog.showErrorDialog(GlobalResources
							.getComTopFrame(), GlobalResources
							.getLocalString("RuleViewExtended.CannotSwapWithDisable"));
				}
				// Runs in both branches, so the editor closes whether or not the swap happened.
				stopCellEditing();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
	}

	/**
	 * Called when the user presses the up button.
	 */
	public void buttonUp_actionPerformed(ActionEvent e) {

		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable() {
			public void run() {
				// Mirrors the down handler, reading the neighbour's id from the row above instead.
				Rule ruleSelectDown = ((Rule) ((EntityTable) table)
						.getSelectedEntities()[0]);
				String ruleIdUp = table.getModel()
						.getValueAt(table.getSelectedRow() - 1, 0).toString();
				if ((model.getRule(ruleIdUp)).isEnabled()
						&& ruleSelectDown.isEnabled()) {
					model.swapRule(ruleSelectDown, ruleIdUp);
				} else {
					MessageDialog.showErrorDialog(GlobalResources
							.getComTopFrame(), GlobalResources
							.getLocalString("RuleViewExtended.CannotSwapWithDisable"));
				}
				stopCellEditing();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
	}

	public final void actionPerformed(ActionEvent e) {
	}

	protected void editCell(JTable table, int row, int column) {
	}

	/**
	 * Returns the button panel, enabling only the moves allowed for the row.
	 */

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		this.value = value;

		boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table)
				.getEntityTableData().getEntityAt(row)).isEnabled();

		// The tail check comes first, so the last two rows never move down and only the second to
		// last may move up. Example: with 10 entities, rows 8 and 9 lose both buttons and row 8
		// regains up if enabled; with 5 entities, row 3 falls here rather than into the head
		// branch.
		if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
			panelButtons.buttonDown.setEnabled(false);
			panelButtons.buttonUp.setEnabled(false);
			panelButtons.buttonDown.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			panelButtons.buttonUp.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (row == ((EntityTable) table).getEntityTableData()
					.getEntityCount() - 2
					&& isEnable) {
				panelButtons.buttonUp.setEnabled(true);
				panelButtons.buttonUp.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.BG"));

			}
		} else if (row <= FIRST_UNEDITABLE_ROWS) {
			panelButtons.buttonDown.setEnabled(false);
			panelButtons.buttonUp.setEnabled(false);
			panelButtons.buttonDown.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			panelButtons.buttonUp.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			if (row == FIRST_UNEDITABLE_ROWS && isEnable) {
				panelButtons.buttonDown.setEnabled(true);
				panelButtons.buttonDown.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.BG"));
			}
		} else {
			// Middle rows get both buttons when their entity is enabled and neither when it is
			// disabled.
			if (isEnable) {
				panelButtons.buttonDown.setEnabled(true);
				panelButtons.buttonUp.setEnabled(true);
				panelButtons.buttonDown.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.BG"));
				panelButtons.buttonUp.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.BG"));
			} else {
				panelButtons.buttonDown.setEnabled(false);
				panelButtons.buttonUp.setEnabled(false);
				panelButtons.buttonDown.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Heading.BG"));
				panelButtons.buttonUp.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Heading.BG"));
			}
		}

		return panelButtons;
	}

	/**
	 * Returns the value contained
	 */
	public Object getCellEditorValue() {
		// The value from the last getTableCellEditorComponent call; the buttons change the model,
		// not this value.
		return value;
	}

	/**
	 * The cell is always editable.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public void focusLost(FocusEvent focusEvent) {
		// Focus loss commits the edit rather than cancelling it.
		stopCellEditing();
	}

	/**
	 * Notifies listeners that editing stopped; always succeeds.
	 */
	public boolean stopCellEditing() {
		// AbstractCellEditor's fireEditingStopped notifies the registered CellEditorListeners;
		// this editor never refuses to stop, so true is returned.
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
	}

	public void addCellEditorListener(CellEditorListener l) {
	}

	public void removeCellEditorListener(CellEditorListener l) {
	}
}
