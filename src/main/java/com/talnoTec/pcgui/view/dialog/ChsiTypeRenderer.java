/*
 * Renders a table cell as localized text: the Integer 1 shows the ENTPHNAME string, while null,
 * any other number or any non-Integer shows the Unknown string.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ChsiTypeRenderer extends DefaultTableCellRenderer {

    public void setValue(Object value) { setText(toString(value)); }

    private String toString(Object value) {
        if ((value != null) && (value instanceof Integer) && ((((Integer) value).intValue() == 1))) {
            return GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME");
        } else {
            return GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
        }
    }
}
