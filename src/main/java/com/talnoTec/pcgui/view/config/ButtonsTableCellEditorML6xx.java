/*
 * Builds the up-and-down button editor for a rule table's button column, backed by a
 * ButtonRendererML6xx panel shared across rows. Whether a button can swap rules is decided once,
 * at construction, by asking RuleListModel whether the SWAP RULE TL1 command is permitted. If it
 * is not, the button carries a showerror action command with a localized message instead of a
 * handler. Each edit refreshes button states from the row position and the rule's enabled flag. A
 * permitted click swaps the selected rule with its neighbour, then stops editing.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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

class ButtonsTableCellEditorML6xx extends AbstractCellEditor implements TableCellEditor {

    /**
     * Shared panel; only the constructor attaches listeners or action commands to it.
     */
    protected PanelButtonsML6xx panelButtons;

    private Object value;

    private final RuleListModel model;
    /**
     * Top block is rows 0 to 3; the bottom block starts at entity count minus 2.
     */
    private final static int FIRST_UNEDITABLE_ROWS = 3;

    /**
     * Set by getTableCellEditorComponent; the click handlers read the selection from it, so they
     * need that call first.
     */
    protected JTable table;
    protected int row;
    protected int column;

    public ButtonsTableCellEditorML6xx(RuleListModel model) {
	this.model = model;
	this.panelButtons = new ButtonRendererML6xx(); // create generic panel
	// With a null model, neither button gets a handler or an action command, so clicks do nothing
	// here.
	if (model != null) {
	    // Both buttons ask about the same SWAP RULE command.
	    if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))) {
		((ButtonRendererML6xx) this.panelButtons).buttonUp
			.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
				buttonUp_actionPerformed(e);
			    }
			});
	    } else
		((ButtonRendererML6xx) this.panelButtons).buttonUp.setActionCommand("showerror:"
			+ GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

	    if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))) {
		((ButtonRendererML6xx) this.panelButtons).buttonDown
			.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
				buttonDown_actionPerformed(e);
			    }
			});
	    } else
		((ButtonRendererML6xx) this.panelButtons).buttonDown
			.setActionCommand("showerror:"
				+ GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
	}

    }

    /**
     * Takes the first selected rule and the id in column 0 of the row below, so selected row 6
     * pairs with row 7. It swaps only if both are enabled and otherwise shows a localized error.
     */
    public void buttonDown_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	// The work is handed to ProcessWindow.start with a localized editing message and the top
	// frame.
	processWindow.start(new Runnable() {
	    public void run() {
		Rule ruleSelectUp = (Rule) ((EntityTable) table).getSelectedEntities()[0];
		String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1, 0).toString();
		if (model.getRule(ruleIdBelow).isEnabled() && ruleSelectUp.isEnabled())
		    model.swapRule(ruleSelectUp, ruleIdBelow);
		else
		    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
			    GlobalResources.getLocalString("RuleViewExtended.CannotSwapWithDisable"));

		// Editing stops after either outcome.
		stopCellEditing();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    }

    /**
     * Same as the down handler but pairs with the row above, so selected row 6 reads row 5.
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
     * Stores table, row, column and value for the handlers, then sets each button's enabled state
     * and background. Example with 8 entities: rows 6-7 are bottom, with both off except row 6,
     * which keeps up if enabled. Rows 0-3 are top, off except row 3, which keeps down if enabled.
     * Rows 4-5 follow the rule's flag.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	this.table = table;
	this.row = row;
	this.column = column;
	this.value = value;

	// The row's entity must be an EnabledAgentEntity, otherwise the cast throws.
	boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table).getEntityTableData().getEntityAt(row))
		.isEnabled();
	// disable unnecessary buttons for top and bottom rows in list
	if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - this.FIRST_UNEDITABLE_ROWS + 1) {
	    // Checked before the top block, so in a list of 5, row 3 lands here and can only move up.
	    panelButtons.buttonDown.setEnabled(false);
	    panelButtons.buttonUp.setEnabled(false);
	    // Heading background marks an off button and table background an on one.
	    panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - this.FIRST_UNEDITABLE_ROWS + 1
		    && isEnable) {
		panelButtons.buttonUp.setEnabled(true);
		panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	    }

	} else if (row <= this.FIRST_UNEDITABLE_ROWS) {
	    panelButtons.buttonDown.setEnabled(false);
	    panelButtons.buttonUp.setEnabled(false);
	    panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	    if (row == this.FIRST_UNEDITABLE_ROWS && isEnable) {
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

	// One instance serves every row, with its state rewritten on each call.
	return panelButtons;
    }

    @Override
    public Object getCellEditorValue() {
	// Hands back the stored value unchanged.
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

    /**
     * Always succeeds; there is no value to validate.
     */
    @Override
    public boolean stopCellEditing() {
	fireEditingStopped();
	return true;
    }

    protected void editCell(JTable table, int row, int columnIndex) {
	/* do nothing */}

    /**
     * Losing focus ends editing the same way a finished swap does.
     */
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

    /**
     * Empty; clicks go through the listeners added in the constructor.
     */
    public final void actionPerformed(ActionEvent e) {
    }
}
