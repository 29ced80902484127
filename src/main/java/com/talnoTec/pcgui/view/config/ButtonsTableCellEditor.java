/*
 * Provides the editor for a rule table's button column. One shared panel of up and down buttons is
 * returned for every edited row, and each button is enabled and coloured by the row's position and
 * its rule's enabled flag. A click swaps the selected rule with its neighbour above or below
 * through RuleListModel, only when both rules are enabled, and then ends the edit. The handlers
 * read the table saved by getTableCellEditorComponent, so that call must come first.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.config.RuleListModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

class ButtonsTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Shared panel for all rows; its buttons are wired once in the constructor.
     */
    protected PanelButtons panelButtons;

    private Object value;

    private final RuleListModel model;
    /**
     * Rows 0 to this value form the top block, and the bottom block starts at entity count minus
     * this value plus one.
     */
    private final static int FIRST_UNEDITABLE_ROWS = 3;

    protected JTable table;
    protected int row;
    protected int column;

    /**
     * The casts rely on panelButtons being the ButtonRenderer made just below; the listeners stay
     * on the shared panel for the editor's life.
     */
    public ButtonsTableCellEditor(RuleListModel model) {
	this.model = model;
	this.panelButtons = new ButtonRenderer(); // create generic panel

	((ButtonRenderer) panelButtons).buttonUp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		buttonUp_actionPerformed(e);
	    }
	});

	((ButtonRenderer) panelButtons).buttonDown.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		buttonDown_actionPerformed(e);
	    }
	});
    }

    public final void actionPerformed(ActionEvent e) {
    }

    /**
     * Example: with row 5 selected, the partner id is read from column 0 of row 6. Both rules must
     * report isEnabled, or a localized error dialog is shown instead.
     */
    public void buttonDown_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    public void run() {
		Rule ruleSelectUp = (Rule) ((EntityTable) table).getSelectedEntities()[0];
		String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1, 0).toString();
		if (model.getRule(ruleIdBelow).isEnabled() && ruleSelectUp.isEnabled())
		    model.swapRule(ruleSelectUp, ruleIdBelow);
		else
		    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
			    GlobalResources.getLocalString("RuleViewExtended.CannotSwapWithDisable"));

		// Editing ends on both paths, after the swap or after the error.
		stopCellEditing();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    }

    /**
     * Mirror of the down handler; with row 5 selected, the partner id comes from row 4.
     */
    public void buttonUp_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    public void run() {
		Rule ruleSelectDown = (Rule) ((EntityTable) table).getSelectedEntities()[0];
		String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow() - 1, 0).toString();
		if (model.getRule(ruleIdUp).isEnabled() && ruleSelectDown.isEnabled())
		    model.swapRule(ruleSelectDown, ruleIdUp);
		else
		    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
			    GlobalResources.getLocalString("RuleViewExtended.CannotSwapWithDisable"));

		stopCellEditing();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * With n entities, rows n-2 and above have both buttons off, except row n-2, which keeps up
     * when enabled. Rows 0 to 3 are off, except row 3, which keeps down when enabled. Other rows
     * follow their rule's flag. For n = 10, rows 8-9 are bottom, 0-3 top and 4-7 free.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	this.table = table;
	this.row = row;
	this.column = column;
	this.value = value;

	boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table).getEntityTableData().getEntityAt(row))
		.isEnabled();
	// disable unnecessary buttons for top and bottom rows in list
	if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - FIRST_UNEDITABLE_ROWS + 1) {
	    // The bottom test runs first, so with n = 5 the limit is 3 and row 3 gets up, not down.
	    panelButtons.buttonDown.setEnabled(false);
	    panelButtons.buttonUp.setEnabled(false);
	    // Off buttons take the heading background and on buttons the table background.
	    panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - FIRST_UNEDITABLE_ROWS + 1
		    && isEnable) {
		panelButtons.buttonUp.setEnabled(true);
		panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	    }

	} else if (row <= FIRST_UNEDITABLE_ROWS) {
	    panelButtons.buttonDown.setEnabled(false);
	    panelButtons.buttonUp.setEnabled(false);
	    panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    if (row == FIRST_UNEDITABLE_ROWS && isEnable) {
		panelButtons.buttonDown.setEnabled(true);
		panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	    }
	} else {
	    if (isEnable) {
		panelButtons.buttonDown.setEnabled(true);
		panelButtons.buttonUp.setEnabled(true);
		panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	    } else {
		panelButtons.buttonDown.setEnabled(false);
		panelButtons.buttonUp.setEnabled(false);
		panelButtons.buttonDown
			.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    }
	}

	// The same instance comes back for every row; each call overwrites its state.
	return panelButtons;
    }

    /**
     * Returns the value from the last getTableCellEditorComponent call; the buttons never change
     * it.
     */
    @Override
    public Object getCellEditorValue() {
	return value;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
	return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
	return true;
    }

    @Override
    public boolean stopCellEditing() {
	fireEditingStopped();
	return true;
    }

    protected void editCell(JTable table, int row, int columnIndex) {
	/* do nothing */}

    public void focusLost(FocusEvent focusEvent) {
	stopCellEditing();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
	/* do nothing */}

    @Override
    public void cancelCellEditing() {
	/* do nothing */
    }

    @Override
    public void removeCellEditorListener(CellEditorListener arg0) {
	/* do nothing */}
}
