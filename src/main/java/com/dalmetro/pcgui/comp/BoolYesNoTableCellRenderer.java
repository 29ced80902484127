package com.dalmetro.pcgui.comp;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * BoolYN (and Boolean) Table Cell Renderer. 
 * 
 *
 */
public class BoolYesNoTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * A label is either a localisation key or literal text, depending on needLocalString.
	 */
	private final transient Object yesLabel;
	private final transient Object noLabel;
	private final transient boolean needLocalString;
	
	/**
	 * Instantiates a new boolean table cell renderer.
	 *
	 * @param yesLabel the string to be shown when the value is true
	 * @param noLabel the string to be shown when the value is false
	 */
	public  BoolYesNoTableCellRenderer(Object yesLabel, Object noLabel) {
		this(yesLabel, noLabel, true);
	}
	
	
	
	/**
	 * Instantiates a new boolean table cell renderer.
	 *
	 * @param yesLabel the string to be shown when the value is true
	 * @param noLabel the string to be shown when the value is false
	 * @param needLocalString false when no translation is needed
	 */
	public  BoolYesNoTableCellRenderer(Object yesLabel, Object noLabel, boolean needLocalString) {
		super();
		this.yesLabel = yesLabel;
		this.noLabel = noLabel;
		this.needLocalString = needLocalString;
	}
	
	//translate value yes or no to the right string
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The super call sets the selection colours and the base text first; setText below then
		// overrides the text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		String text = "" ;
		// Any value other than BoolYN or Boolean, null included, is passed through GlobalResources
		// for localisation.
		if (value instanceof BoolYN){
			// Any BoolYN value other than YES renders as the no label.
			if (needLocalString)
				text = value.equals(BoolYN.YES) ? GlobalResources.getLocalString(yesLabel) : GlobalResources.getLocalString(noLabel);
			else
				text = value.equals(BoolYN.YES) ? yesLabel.toString(): noLabel.toString();
		}
		else if (value instanceof Boolean){
			if (needLocalString)
				text = value.equals(Boolean.TRUE) ? GlobalResources.getLocalString(yesLabel): GlobalResources.getLocalString(noLabel);
			else
				text = value.equals(Boolean.TRUE) ? yesLabel.toString(): noLabel.toString();
		}
		else
			text = GlobalResources.getLocalString(value);
		setText(text);
	
			

		return this;
	}

}
