/*
 * Table cell renderer that shows each cell value as its toString text and shows a null value as an
 * empty cell.
 */
package com.belreNex.pcgui.view.dialog;

import javax.swing.table.DefaultTableCellRenderer;

class MepNameRenderer extends DefaultTableCellRenderer {
    @Override
    public void setValue(Object value) {
        setText(toString(value));
    }

    private String toString(Object value) {
        if (value != null)
            return value.toString();
        else
            return "";
    }
}
