/*
 * Renders table header cells as an opaque label showing the column value, an optional sort arrow
 * and a two-color border. Header values registered with addColumnSupportList are always drawn
 * disabled, and the others follow the setDisabled flag. When the table is a SortableTable, its
 * per-column ascending flag picks an up arrow, a down arrow or no icon. Font and colors come from
 * UIResources keys given to the setters, and the border colors are written onto the single
 * SpecBorder instance.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class MLTableHeaderRenderer extends JLabel implements TableCellRenderer {
	/**
	 * A down-pointing triangle 5 pixels wide, built from three stacked rectangles of shrinking
	 * width; the previous graphics color is restored after painting.
	 */
	private final static Icon DESCENDING_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g,int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y+2, 1, 1);
			g.setColor(oldColor);
		}
		public int getIconWidth() { return 5; }
		public int getIconHeight() { return 3; }
	}; 
	private final static Icon ASCENDING_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g,int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y+2, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y, 1, 1);
			g.setColor(oldColor);
		}
		public int getIconWidth() { return 5; }
		public int getIconHeight() { return 3; }
	}; 
	
	private SpecBorder border;
	private boolean disabled = false;
	/**
	 * Holds header values to draw disabled, matched against each cell value by equals.
	 */
	private HashSet columnSupportList= new HashSet();
	public MLTableHeaderRenderer(){
		setBorder(border = new SpecBorder());
		setOpaque(true);
		// Text placed left of the icon puts the sort arrow after the column name.
		super.setHorizontalTextPosition(JLabel.LEFT);
	}
	
	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,  int column){
		// The leading space pads the name away from the border; a null header value throws here.
		setText(" "+ value.toString());

		if (columnSupportList.contains(value)) {
			this.setEnabled(false);			
		} else {
			this.setEnabled(!disabled);			
		}

		
		if (table instanceof SortableTable) {
			// null means the column is not sorted, so any arrow is cleared.
			Boolean isAscending = ((SortableTable)table).getColumnAscending(column);
			if (isAscending == null)
				setIcon(null);
			else if (isAscending.booleanValue())
				setIcon(ASCENDING_ICON);
			else
				setIcon(DESCENDING_ICON);
		}
		return this;
	}
	
	public void addColumnSupportList(String columnName) {
		columnSupportList.add(columnName);
	}
	public void removeColumnSupportList(String columnName) {
		columnSupportList.remove(columnName);
	}
	
	public void setDisabled(boolean disabled){
		this.disabled = disabled;
	}
	
	public void setFontResource(String r) {
		setFont(UIResources.getFontResource(r));		
	}

	public void setBGResource(String bg) {
		setBackground(UIResources.getColorResource(bg));				
	}

	public void setFGResource(String fg){
		setForeground(UIResources.getColorResource(fg));		
	}

	/**
	 * Takes effect on the next repaint, since the border reads its colors only while painting.
	 */
	public void setInnerBorderColorResource(String ibr){
		border.innerColor = UIResources.getColorResource(ibr);		
	}

	public void setOuterBorderColorResource(String obr){
		border.outerColor = UIResources.getColorResource(obr);		
	}
	
	/**
	 * Paints an inner rectangle in innerColor and lines along the bottom and right edges in
	 * outerColor; the insets reserve 3 pixels at the bottom and right for those lines.
	 */
	private final static class SpecBorder implements Border {
		private java.awt.Color innerColor;
		private java.awt.Color outerColor;
		public void paintBorder(Component c, Graphics g, int x, int y, int width,int height){
			Color oldColor = g.getColor();
			g.setColor(innerColor);
			g.drawRect(x+1,y+1,x+width-4,y+height-4);
			g.setColor(outerColor);
			g.drawLine(x,y+height-1,x+width,y+height-1);
			g.drawLine(x+width-1,y,x+width-1,y+height);
			g.setColor(oldColor);
		}
		public Insets getBorderInsets(Component c){
			return new Insets(2,2,3,3);
		}
		public boolean isBorderOpaque(){
			return false;
		}
	}	
}
