/*
 * Turns Location values into display text for lists and tables. getValueText is the shared
 * converter: it accepts a Location or a String that resolves to one and maps line locations to
 * "RMEP-" labels. The table renderer can instead show localized or raw text, depending on an
 * optional aid column and the CFM flag.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.Location;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocationCFMRenderer {

	public static class LocationCFMListCellRenderer extends DefaultListCellRenderer{

		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, 
					cellHasFocus);
			label.setText(getValueText(value));
			return label;
		}
		
	}
	
	
	public static class LocationCFMTableCellRenderer extends DefaultTableCellRenderer{
		/**
		 * -1 means no aid column, so aid stays null and every non-null value takes the localized
		 * path unless the CFM flag is set.
		 */
		Integer aidColumn = -1;
		boolean isCFM = false;
		
		public LocationCFMTableCellRenderer(){
			super();
		}
		
		public LocationCFMTableCellRenderer(Integer aidColumn){
			this.aidColumn = aidColumn;
		}
		
		public LocationCFMTableCellRenderer(boolean isCFM){
			this.isCFM = isCFM;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, 
					value, isSelected, hasFocus, rowIndex, vColIndex);
			// Selection also changes the table's own selection background, so this renderer
			// affects the whole table, not only its cell.
			if(isSelected){
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else {
				lbl.setBackground(Color.white);
			}
			
			// lbl is this renderer, so this font applies whether or not the row is selected.
			this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			Object aid = null;
			if(aidColumn.intValue()!=-1){
				aid = table.getValueAt(rowIndex, aidColumn);
			}
			// Without CFM mode, a row whose aid does not start with "CFM" shows localized text,
			// and an RMEP value shows its raw text. A null value shows empty text.
			if(!isCFM && value != null && (aid == null || !aid.toString().startsWith("CFM") || 
					value.toString().startsWith("RMEP"))){
				if(!value.toString().startsWith("RMEP")){
					this.setText(GlobalResources.getLocalString(value));
				}
				else{
					this.setText(value.toString());
				}
			}
			else{
				// For example, with aid "CFM-1" and a value that resolves to Location.FEND, the
				// text becomes "FEND/LAN".
				this.setText(getValueText(value));
			}
			return this;
		}
		
	}
	
	/**
	 * A null input gives "". Input that is neither a Location nor a resolvable String falls back
	 * to its toString().
	 */
	public static String getValueText(Object originalValue){

		String text ="";
		if(originalValue!=null){
			Location location = null;
			if(originalValue instanceof Location){
				location = (Location)originalValue;
			}
			else if(originalValue instanceof String){
				location = (Location)
				Location.getByValue(originalValue.toString(), Location.class);
			}
			if(location!=null){
				if(Location.isLine(location)){
					if(!location.toString().contains("RMEP")){
						// The second dash-separated part of the localized name becomes the suffix.
						// For example, a localized "Line-2" gives "RMEP-2". With no dash the text
						// stays "".
						String[] spliter = GlobalResources.getLocalString(location).split("-");
						if(spliter.length>1){
							text = "RMEP-"+spliter[1];
						}
					}
					else{
						text = location.toString();
					}
				}
				else if(Location.FEND.equals(location)){
					text = "FEND/LAN";
				}
				else if(Location.NEND.equals(location)){
					text = "NEND/LAN";
				}
				else if(location.toString().contains("RMEP")){
					// Shows the caller's original value rather than the Location's own string.
					text = originalValue.toString();
				}
				else{
					text = GlobalResources.getLocalString(location);
				}
			}
			else{
				text = originalValue.toString();
			}
		}
		return text;
	}
}
