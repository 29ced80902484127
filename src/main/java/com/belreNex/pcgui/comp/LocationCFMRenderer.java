/*
 * Turns Location values, or strings that resolve to a Location, into display text for JList and
 * JTable cells through two static getValueText helpers. Both helpers look up the localized string
 * through GlobalResources and fall back to the value's toString when no Location is found. The
 * public variant also rewrites line locations into an "RMEP-" form and gives FEND and NEND fixed
 * labels. The list renderer calls the private variant with no aid, so line locations keep their
 * localized form there.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.Location;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * LocationCFMRenderer provides a List and Table
 * <p>
 * Features:
 * <ul>
 * <li>Adds format of English names for location and translates it to a local language</li>
 * </ul>
 */
public class LocationCFMRenderer
{
    /*
     * List Cell Renderer
     */
    public static class LocationCFMListCellRenderer extends DefaultListCellRenderer 
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Keeps the default label's selection colours and replaces only its text. Because the
            // aid is null, line locations show their plain localized text.
            JLabel label =(JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setText(getValueText(value, null));
            return label;
        }
    }


    /*
     * Table Cell Renderer
     */
    public static class LocationCFMTableCellRenderer extends DefaultTableCellRenderer 
    {
    	Integer aidColumn=-1;
    	public LocationCFMTableCellRenderer(){}
        public LocationCFMTableCellRenderer(Integer _aidColumn){
        	aidColumn = _aidColumn;
        }


        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
        {        
    		// Selected cells get the resource selection colour on both the table and the label;
    		// unselected cells are white. The font is set in both cases.
    		JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value , isSelected, hasFocus, rowIndex, vColIndex);
           if(isSelected){
           	table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
           	lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
           	lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
           }
           else{
           	lbl.setBackground(Color.white);
           }
           setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
           // Uses the public variant, so table cells show the RMEP, FEND/LAN and NEND/LAN forms.
           setText(getValueText(value));
           return this;
        }
    }

    /**
     * A null value gives an empty string. With an aid starting with "CFM", a line location whose
     * localized text is "A-B" becomes "RMEP-B". If that localized text has no dash, the result
     * stays empty.
     */
    private static String getValueText(Object originalValue, String aid){
    	String text = "";
    	Location loc = null;
    	if (originalValue != null)
        {	
       		Object obj = originalValue;
       		if(obj instanceof Location) {
       			loc = (Location) obj;
       			
       		}
       		else if(obj instanceof String) {
       			// Strings are resolved through Location.getByValue; if no Location comes back, the
       			// raw string is shown.
       			loc = (Location) Location.getByValue(obj.toString(), Location.class);
       		}
       		
			if(loc != null) {
				if(Location.isLine(loc)){
					if(aid!=null && aid.startsWith("CFM")){
						String[] spliter = GlobalResources.getLocalString(loc).split("-");
						if(spliter.length>1)
							text="RMEP-"+spliter[1];
					}else
						text = GlobalResources.getLocalString(loc);
				}else
					text = GlobalResources.getLocalString(loc);
			}else
				text = originalValue.toString();
       	}
    	return text;
    }
    
    /**
     * Only the second dash-separated part is kept, so "A-B-C" gives "RMEP-B", and a localized line
     * text without a dash gives an empty result. Values that are neither Location nor String are
     * shown through toString.
     */
    public static String getValueText(Object originalValue){
    	String text = "";
    	Location loc = null;
    	if (originalValue != null)
        {	
       		Object obj = originalValue;
       		if(obj instanceof Location) {
       			loc = (Location) obj;
       			
       		}
       		else if(obj instanceof String) {
       			loc = (Location) Location.getByValue(obj.toString(), Location.class);
       		}
       		
			if(loc != null) {
				if(Location.isLine(loc)){
					String[] spliter = GlobalResources.getLocalString(loc).split("-");
					if(spliter.length>1)
						text="RMEP-"+spliter[1];
				}else if(Location.FEND.equals(loc))
					text= "FEND/LAN";
				else if(Location.NEND.equals(loc))
					text= "NEND/LAN";
				else
					text = GlobalResources.getLocalString(loc);
			}else
				text = originalValue.toString();
       	}
    	return text;
    }
 }
