/*
 * Renders a String[] cell as its elements joined with a comma and space, using the same text as
 * the tooltip; null, an empty array or any other type shows as empty.
 */
package com.belreNex.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

class PortsPerNeRenderer
  extends DefaultTableCellRenderer {
  
  public void setValue(Object value) {
    setText(toString(value));
    setToolTipText(toString(value));
  }
  // joins the port names with ", "
  private String toString(Object value) {
    StringBuffer buff = new StringBuffer();
    if (value != null) {
      if (value instanceof String[]) {
          String[] ports = (String[])value;
          if (ports != null)
          {
             for (int i = 0; i < ports.length; i++)
             {
               buff.append(ports[i]+", ");
             }
          }
      }
      // Each port is appended with a trailing comma and space, so the last two characters are cut
      // off; {"A","B"} builds "A, B, " and returns "A, B".
      if (buff.length() != 0)
        return buff.toString().substring(0, buff.toString().length() - 2);
    }
    return "";
  }
}
