/*
 * Renders list entries, replacing the text of the eight Location values LINE_2, LINE_4 through
 * LINE_16 with localized hop names Hop1 to Hop8 in that order. Other Location values and
 * non-Location entries keep the text the default renderer gives them.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.Location;
import com.zalvaLix.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class LineToHopListCellRenderer extends DefaultListCellRenderer {
	private Location nend, line2, line4, line6, line8, line10, line12, line14, line16;

	/**
	 * The nine Locations are only stored; rendering compares values against the Location
	 * constants, not these fields.
	 */
	public LineToHopListCellRenderer(Location nend, Location line2, Location line4,
			       Location line6,Location line8,Location line10,Location line12,
			       Location line14,Location line16) {
		super ();
		this.nend=nend;
		this.line2=line2;
		this.line4=line4;
		this.line6=line6;
		this.line8=line8;
		this.line10=line10;
		this.line12=line12;
		this.line14=line14;
		this.line16=line16;
		
	}


	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer first applies selection colours, focus and the value's own text;
		// only the text is replaced afterwards.
		JLabel label  = (JLabel)super.getListCellRendererComponent (list, value,   index, isSelected, cellHasFocus);
		// Non-Location entries are returned with the default rendering.
		if(!(value instanceof  Location)){
			return label;
		}
		if(value.equals(Location.LINE_2)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop1"));
		}
		if(value.equals( Location.LINE_4)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop2"));
		}
		if(value.equals(Location.LINE_6)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop3"));
		}
		if(value.equals(Location.LINE_8)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop4"));
		}
		if(value.equals(Location.LINE_10)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop5"));
		}
		if(value.equals(Location.LINE_12)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop6"));
		}
		if(value.equals(Location.LINE_14)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop7"));
		}
		if(value.equals(Location.LINE_16)){
			label.setText(GlobalResources.getLocalString("TDRLocation.Hop8"));
		}
		// A Location not matched above keeps the default text.
		return label;
	}
} // end class
