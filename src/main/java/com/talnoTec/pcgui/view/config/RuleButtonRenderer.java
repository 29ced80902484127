/*
 * Draws the up/down arrow pair shown in a rule-ordering column, choosing for each row which arrows
 * are active. It reads the entity at the painted row from the EntityTable's data, checks its
 * enabled flag, and treats the row as a locked trailing row, a locked leading row or a movable
 * row. RuleButtonsTableCellEditor applies the same rules, so a cell looks the same whether it is
 * painted or edited.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class RuleButtonRenderer extends RulePanelButtons implements TableCellRenderer {

    /**
     * Index of the last locked leading row: rows 0 to 3, four in all, cannot be reordered, and row
     * 3 may only move down.
     */
    private static int FIRST_UNEDITABLE_ROWS = 3;
    protected JTable table;
    protected int row;
    protected int column;
    protected Object value;

    public RuleButtonRenderer() {

    }

    /**
     * This one panel is returned for every row, so each branch sets both buttons' enabled state
     * and background; leaving one untouched would carry over the previous row's look.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        this.table = table;
        this.row = row;
        this.column = column;
        this.value = value;

        // The cast expects an EntityTable whose entities are EnabledAgentEntity; any other table
        // throws ClassCastException.
        boolean isEnable = ((EnabledAgentEntity)((EntityTable) table).getEntityTableData().getEntityAt(row)).isEnabled();
        // the last rows are fixed; only the row just above them may move up
        if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
            // Example with 10 entities: rows 8 and 9 lose both arrows, and only row 8, if enabled,
            // gets its up arrow back. This test runs first, so with 5 entities row 3 keeps up, not
            // down.
            this.buttonDown.setEnabled(false);
            this.buttonUp.setEnabled(false);
            this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
                if (isEnable) {
                    buttonUp.setEnabled(true);
                    this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));

                }
            }

        } else if (row <= this.FIRST_UNEDITABLE_ROWS) {
            // Rows 0 to 3 reach here; only row 3, if its rule is enabled, regains the down arrow.
            this.buttonDown.setEnabled(false);
            this.buttonUp.setEnabled(false);
            this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == this.FIRST_UNEDITABLE_ROWS) {
                if (isEnable) {
                    buttonDown.setEnabled(true);
                    this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                }
            }
        }
        else{
            // Middle rows: both arrows follow the enabled flag, so a disabled rule cannot move
            // either way.
            if (isEnable){
                this.buttonDown.setEnabled(true);
                this.buttonUp.setEnabled(true);
                this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));

            }
            else{
                this.buttonDown.setEnabled(false);
                this.buttonUp.setEnabled(false);
                this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
                this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            }
        }

        return this;
    }
}
