/*
 * Picks a yes/no list renderer, with resource keys for its label text, for the ALARMED and STATE
 * filter keys; any other key falls through to null.
 */
package com.belreNex.pcgui;

import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.DefaultListCellRenderer;

public class FilterPanelFactory {
   static public DefaultListCellRenderer createFilterRenderer(FilterKey key) {
      switch (key) {
      case ALARMED:
         return new BoolYesNoListCellRenderer(
            "HasAlarmRenderer.NotAlarmed", "HasAlarmRenderer.Alarmed"); 
      
      case STATE:
         return new BoolYesNoListCellRenderer("YesNoRenderer.Enabled", "YesNoRenderer.Disabled");
      }

      return null;
   }
}
