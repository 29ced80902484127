/*
 * Shows Location values in a JList as localized hop names: LINE_2 through LINE_16 become Hop1
 * through Hop8, and every other value keeps the text the default list renderer gives it. The
 * constructor only stores its nine Location arguments; the mapping in getListCellRendererComponent
 * compares against the Location constants.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.Location;
import com.belreNex.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/********************************************************************************
 * This is utility for showing line locations as hops in a list 
 ********************************************************************************/
public final class LineToHopListCellRenderer extends DefaultListCellRenderer {
    private Location nend, line2, line4, line6, line8, line10, line12, line14,line16;
    public LineToHopListCellRenderer(Location mnend,Location mline2,Location mline4,Location mline6,Location mline8,
    		Location mline10,Location mline12,Location mline14,Location mline16){
        nend= mnend;
        line2 = mline2;
        line4 = mline4;
        line6 = mline6;
        line8 = mline8;
        line10 = mline10;
        line12 = mline12;
        line14 = mline14;
        line16 = mline16;
    }
    
    @Override
    public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            // The superclass sets the selection and focus colours and the default text from the
            // value on each call, so a Location that matches none of the checks below shows that
            // default text.
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value,index, isSelected, cellHasFocus);                        
            if (value instanceof Location ) {
            	 // The hop number is the line number divided by two; for example LINE_6 gives 6 /
            	 // 2 = 3, so the label shows the localized "TDRLocation.Hop3" string.
            	 if(value.equals(Location.LINE_2))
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
	        // DefaultListCellRenderer hands back the same label for every cell, which is why the
	        // text is set again on each call rather than cached.
	        return label;
    }
}
