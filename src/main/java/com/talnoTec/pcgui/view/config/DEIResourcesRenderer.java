package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the DEI value. Shows the value as text and as tool tip; the ANY prefix is shown localized.
 */
class DEIResourcesRenderer extends DefaultTableCellRenderer {
  /**
   * The tool tip repeats the text, so values too long for the cell can still be read in full.
   */
  public void setValue(Object value) {
    setText(toString(value));
    setToolTipText(toString(value));

  }

  protected String toString(Object value) {
    if (value != null) {
      // The ANY prefix is matched without regard to case and then shown in its localized form.
      if (AIDPrefix.ANY.toString().equalsIgnoreCase(value.toString()))
        return GlobalResources.getLocalString(AIDPrefix.ANY);
      else
        return value.toString();

    }
    else
      return "";
  }


}
