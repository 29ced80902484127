/*
 * Shows a table cell as the localized text for the value's string and uses the same text as its
 * tool tip; null shows an empty text.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.talnoTec.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

public class GlobalResourcesRenderer extends DefaultTableCellRenderer
{
    @Override
    public void setValue(Object value)
    {
        setText(toString(value));
        setToolTipText(toString(value));
    }
    /**
     *
     * @param value
     * @return the localized text of the value
     */
    protected String toString(Object value)
    {
      if (value != null)
      {
    	  return GlobalResources.getLocalString(value.toString());
      }
      return "";
    }
}
