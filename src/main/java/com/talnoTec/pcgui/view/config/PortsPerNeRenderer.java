/*
 * Renders a String[] cell as one comma-separated line, used as both the cell text and its tooltip.
 */
package com.talnoTec.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

class PortsPerNeRenderer extends DefaultTableCellRenderer{

    @Override
    public void setValue(Object value) {
        setText(toString(value));
        setToolTipText(toString(value));
    }

    /**
     * Appends each entry plus a comma and a space, then cuts the last two characters: {"A1","A2"}
     * builds "A1, A2, " and yields "A1, A2". Null, a non-array value or an empty array gives an
     * empty string, and a null entry shows as the word null.
     */
    private String toString(Object value) {
        StringBuffer buff = new StringBuffer();
        if (value != null) {
            if (value instanceof String[]) {
                String ports[] = (String[])value;
                if (ports!=null) {
                    for (int i = 0; i < ports.length; i++) {
                        buff.append(ports[i] + ", ");
                    }
                }
            }
            if (buff.length() != 0)
                return buff.toString().substring(0, buff.toString().length() - 2);
        }
        return "";
    }
}
