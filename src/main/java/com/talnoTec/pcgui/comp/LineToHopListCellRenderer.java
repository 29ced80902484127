/*
 * Renders list entries so that the even line locations LINE_2 through LINE_16 of Location show
 * localized hop names Hop1 to Hop8, while every other value keeps the text DefaultListCellRenderer
 * gives it.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.Location;
import com.talnoTec.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class LineToHopListCellRenderer extends DefaultListCellRenderer
{
  public LineToHopListCellRenderer()
  {
    super ();
  }
        
  public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Super sets the selection colours, font and default text, so only the text needs changing
    // below.
    JLabel label = (JLabel) super.getListCellRendererComponent (list, value, index, isSelected, cellHasFocus);

    if (value instanceof Location)
    {
      // Line numbers map to hops by halving; for example, LINE_10 becomes key TDRLocation.Hop5,
      // resolved through GlobalResources.getLocalString.
      if (value.equals(Location.LINE_2))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop1"));

      if (value.equals(Location.LINE_4))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop2"));

      if (value.equals(Location.LINE_6))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop3"));

      if (value.equals(Location.LINE_8))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop4"));

      if (value.equals(Location.LINE_10))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop5"));

      if (value.equals(Location.LINE_12))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop6"));

      if (value.equals(Location.LINE_14))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop7"));

      if (value.equals(Location.LINE_16))
        label.setText(GlobalResources.getLocalString("TDRLocation.Hop8"));
    }

    return  label;
  }
}
