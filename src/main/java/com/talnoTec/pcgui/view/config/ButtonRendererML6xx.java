/*
 * Draws the move-up and move-down buttons for a table row, with the same row rules as
 * ButtonRenderer but built on PanelButtonsML6xx. Each entity must be an EnabledAgentEntity. The
 * last two rows and the first four are locked, apart from one edge move each. One panel instance
 * serves every cell, so each call resets both buttons.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ButtonRendererML6xx extends PanelButtonsML6xx implements TableCellRenderer {

    /**
     * Index of the last locked top row: rows 0 up to this value never move up, and only this row
     * may move down.
     */
    private static int FIRST_UNEDITABLE_ROWS = 3;
    /**
     * These fields hold the arguments of the latest render call.
     */
    protected JTable table;
    protected int row;
    protected int column;
    protected Object value;

    public ButtonRendererML6xx() {
    }

    /**
     * Set up the renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        table = jTable;
        row = rowIndex;
        column = vColIndex;
        this.value = value;
        // A disabled entity leaves both buttons disabled, whatever its position.
        boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table).getEntityTableData().getEntityAt(row)).isEnabled();
        // Checked before the top rows. With 6 rows, rows 4 and 5 land here and only row 4 may move
        // up. Rows 0 to 3 use the next branch, where only row 3 may move down, so no row moves
        // both ways.
        if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - 2)
        {
            buttonDown.setEnabled(false);
            buttonUp.setEnabled(false);
            // Locked buttons get the heading background, usable ones the table background.
            buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
                if (isEnable) {
                    buttonUp.setEnabled(true);
                    buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                }
            }
        } else if (row <= FIRST_UNEDITABLE_ROWS) {
            buttonDown.setEnabled(false);
            buttonUp.setEnabled(false);
            buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
            if (row == FIRST_UNEDITABLE_ROWS) {
                if (isEnable) {
                    buttonDown.setEnabled(true);
                    buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
                }
            }
        } else {
            // Middle rows may move both ways only when their entity is enabled.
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
        return this;
    }
}
