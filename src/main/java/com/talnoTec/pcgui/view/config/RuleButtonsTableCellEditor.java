/*
 * Lets the user reorder rules by clicking the up or down arrow in a table cell, which swaps the
 * selected rule with its neighbour. The constructor wires the arrows only when the model permits
 * the SWAP RULE command. getTableCellEditorComponent records the table and row and sets which
 * arrows are active, using the same row rules as the renderer. A click runs inside a
 * ProcessWindow, reads the neighbour's id from column 0 of the table model, swaps only when both
 * rules are enabled, and then ends editing. The click handlers read table, so
 * getTableCellEditorComponent must have run first.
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

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class RuleButtonsTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * A RuleButtonRenderer used here only as a RulePanelButtons panel; this editor sets the button
     * states itself and reuses the panel for every edited cell.
     */
    protected RulePanelButtons panelButtons;

    /**
     * The value passed in when editing began, returned unchanged by getCellEditorValue.
     */
    private Object value;
    private final RuleListModel model;
    /**
     * Same leading-row lock as the renderer: rows 0 to 3 are fixed.
     */
    private static final int FIRST_UNEDITABLE_ROWS = 3;
    /**
     * Set each time editing starts and read by the click handlers to find the selected row and its
     * neighbour.
     */
    protected JTable table;
    protected int row;
    protected int column;

    public RuleButtonsTableCellEditor(RuleListModel model) {

        this.model=model;
        this.panelButtons = new RuleButtonRenderer();

        // With a null model neither a listener nor an action command is set, so the arrows do
        // nothing through this class.
        if (this.model!=null) {


            // Without permission no listener is added; the button's action command becomes the
            // showerror: prefix followed by the localized not-permitted message.
            if (this.model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))==true) {

                this.panelButtons.buttonUp.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent e) {
                        buttonUp_actionPerformed(e);
                    }
                });

            }

            else
            {
                this.panelButtons.buttonUp.setActionCommand("showerror:"+GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

            }

            // Repeats the same permission check for the down arrow, so both arrows are wired or
            // neither is.
            if (this.model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))==true) {

                this.panelButtons.buttonDown.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent e) {
                        buttonDown_actionPerformed(e);
                    }
                });

            }

            else
            {
                this.panelButtons.buttonDown.setActionCommand("showerror:"+GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }

        }

    }

    /**
     * Moves the selected rule one place down by swapping it with the rule in the next row.
     * Example: with row 5 selected, the id is read from column 0 of row 6 and looked up in the
     * model. The swap happens only if both rules are enabled; otherwise an error dialog appears.
     * Editing stops either way, handing the cell back to the renderer.
     */
    public void buttonDown_actionPerformed(ActionEvent e) {

        ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);

        processWindow.start(new Runnable() {
            public void run() {

                // Only the first of the selected entities is moved.
                Rule ruleSelectUp = (Rule)((EntityTable)table).getSelectedEntities()[0];

                String ruleIdBelow = table.getModel().
                        getValueAt(table.getSelectedRow() + 1, 0).toString();

                if (model.getRule(ruleIdBelow).isEnabled() && ruleSelectUp.isEnabled())
                model.swapRule(ruleSelectUp, ruleIdBelow);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("RuleViewSDU4XX.CannotSwapWithDisable"));
                stopCellEditing();

            }
        }

                , GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
                , GlobalResources.getComTopFrame()
        );
    }


    /**
     * Mirror of buttonDown_actionPerformed, but the neighbour is the row above: with row 5
     * selected, the id comes from row 4. It applies the same enabled check, error dialog and stop
     * of editing.
     */
    public void buttonUp_actionPerformed(ActionEvent e) {

        ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);

        processWindow.start(new Runnable() {
            public void run() {

                Rule ruleSelectDown = (Rule)((EntityTable)table).getSelectedEntities()[0];

                String ruleIdUp = table.getModel().
                        getValueAt(table.getSelectedRow() - 1, 0).toString();
                if (model.getRule(ruleIdUp).isEnabled() && ruleSelectDown.isEnabled())
                model.swapRule(ruleSelectDown, ruleIdUp);
                else
                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                        GlobalResources.getLocalString("RuleViewSDU4XX.CannotSwapWithDisable"));
                stopCellEditing();

            }
        }

                , GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
                , GlobalResources.getComTopFrame()
        );
    }


    /**
     * Applies RuleButtonRenderer's row rules to the shared panel, so the clicked cell keeps the
     * look it had when painted, and stores the table and row for the click handlers. With 10
     * entities, rows 0 to 3 and rows 8 and 9 are locked; row 3 may go down and row 8 may go up.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {

        this.table = table;
        this.row = row;
        this.column = column;
        this.value = value;
        boolean isEnable = ((EnabledAgentEntity)((EntityTable) table).getEntityTableData().getEntityAt(row)).isEnabled();
        // the last rows are fixed; only the row just above them may move up
        if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
            this.panelButtons.buttonDown.setEnabled(false);
            this.panelButtons.buttonUp.setEnabled(false);
            this.panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            this.panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
                if (isEnable) {
                    this.panelButtons.buttonUp.setEnabled(true);
                    this.panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                }
            }

        } else if (row <= this.FIRST_UNEDITABLE_ROWS) {
            this.panelButtons.buttonDown.setEnabled(false);
            this.panelButtons.buttonUp.setEnabled(false);
            this.panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            this.panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == this.FIRST_UNEDITABLE_ROWS) {
                if (isEnable) {
                    this.panelButtons.buttonDown.setEnabled(true);

                    this.panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                }
            }
        }
        else{
            if (isEnable){
                this.panelButtons.buttonDown.setEnabled(true);
                this.panelButtons.buttonUp.setEnabled(true);
                this.panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                this.panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));

            }
            else{
                this.panelButtons.buttonDown.setEnabled(false);
                this.panelButtons.buttonUp.setEnabled(false);
                this.panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
                this.panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            }
        }

        return this.panelButtons;

    }

    /**
     * Returns the value captured when editing started, so stopping editing gives the cell back its
     * own value unchanged.
     */
    public Object getCellEditorValue() {
        return this.value;
    }

}
