package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * In the table: use label instead of TableHeaderRenderer.
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MLTableHeaderRenderer extends JLabel implements TableCellRenderer {
	// Down-pointing triangle drawn from three stacked rects, each two pixels tall; widest row on
	// top.
	private static final Icon DESCENDING_ICON = new Icon(){
		
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x,y,5,1);
			g.drawRect(x+1,y+1,3,1);
			g.drawRect(x+2,y+2,1,1);
			g.setColor(oldColor);
		}
		
		@Override
		public int getIconWidth() {
			return 5;
		}
		
		@Override
		public int getIconHeight() {
			return 3;
		}
	};
	// Up-pointing triangle, the mirror of the descending icon: widest row at y+2, narrowest at y.
	private static final Icon ASCENDING_ICON = new Icon(){
		
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x,y+2,5,1);
			g.drawRect(x+1,y+1,3,1);
			g.drawRect(x+2,y,1,1);
			g.setColor(oldColor);
		}
		
		@Override
		public int getIconWidth() {
			return 5;
		}
		
		@Override
		public int getIconHeight() {
			return 3;
		}
	};
	private final SpecBorder border;
	private boolean disabled=false;
	private final HashSet columnSupportList = new HashSet();
	
	public MLTableHeaderRenderer(){
		// The border field keeps the SpecBorder so its inner and outer colors can be set later
		// through the resource setters.
		this.setBorder(border = new SpecBorder());
		this.setOpaque(true);
		// Text goes to the left of the icon, so the sort arrow shows after the column title.
		super.setHorizontalTextPosition(SwingConstants.LEFT);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The leading space pads the title away from the border; value must be non-null or
		// toString throws.
		this.setText(" "+value.toString());
		// A column whose header value is in the support list is always drawn disabled, whatever
		// the disabled flag says.
		if(columnSupportList.contains(value))this.setEnabled(false);
		else this.setEnabled(!disabled);
		// Only a SortableTable gives sort state; for other tables the icon from the last rendered
		// cell stays as it was.
		if(table instanceof SortableTable){
			Boolean isAscending = ((SortableTable)table).getColumnAscending(column);
			// Null means the column is not sorted, so no arrow is shown.
			if(isAscending==null){
				this.setIcon(null);
			}else if(isAscending.booleanValue())this.setIcon(ASCENDING_ICON);
			else this.setIcon(DESCENDING_ICON);
		}
		// One shared label is returned for every header cell, so each call must reset text,
		// enabled state and icon.
		return this;
	}
	/**
	 * add a new column to the column support list.
	 * @param columnName the name of the column
	 */
	public void addColumnSupportList(String columnName){
		this.columnSupportList.add(columnName);
	}
	/**
	 * remove a column from the column support list.
	 * @param columnName the name of the column
	 */
	public void removeColumnSupportList(String columnName){
		this.columnSupportList.remove(columnName);
	}
	
	/**
	 * set the state of the columns that not in the column support list.
	 * @param disabled true if disabled, false otherwise.
	 */
	public void setDisabled(boolean disabled){
		this.disabled=disabled;
	}
	
	/**
	 * set the Font resource to this component.
	 * @param fntr the new font-resource.
	 */
	public void setFontResource(String fntr){
		this.setFont(UIResources.getFontResource(fntr));
	}
	/**
	 * set the Background resource to this component.
	 * @param bgr the new background-resource.
	 */
	public void setBGResource(String bgr){
		this.setBackground(UIResources.getColorResource(bgr));
	}
	/**
	 * set the text color to this component.
	 * @param fgr the new foreground-resource.
	 */
	public void setFGResource(String fgr){
		this.setForeground(UIResources.getColorResource(fgr));
	}
	/**
	 * set the Inner border color to this component.
	 * @param ibr the inner border-resource.
	 * @see #setOuterBorderColorResource(String)
	 */
	public void setInnerBorderColorResource(String ibr){
		this.border.innerColor = UIResources.getColorResource(ibr);
	}
	/**
	 * set the Outer border color to this component.
	 * @param obr the outer border-resource.
	 * @see #setInnerBorderColorResource(String)
	 */
	public void setOuterBorderColorResource(String obr){
		this.border.outerColor = UIResources.getColorResource(obr);
	}
	
	/**
	 * implement a specific border like the board frame.
	 */
	private final static class SpecBorder implements Border{
		private Color innerColor;
		private Color outerColor;
		
		public SpecBorder(){}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
		 */
		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Color oldColor = g.getColor();
			g.setColor(innerColor);
			// The last two drawRect arguments are a width and a height, yet x and y are added into
			// them.
			g.drawRect(x+1,y+1,x+width-4,y+height-4);
			g.setColor(outerColor);
			// The outer lines draw only the bottom and right edges, matching the larger bottom and
			// right insets.
			g.drawLine(x,y+height-1,x+width,y+height-1);
			g.drawLine(x+width-1,y,x+width-1,y+height);
			g.setColor(oldColor);
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
		 */
		@Override
		public Insets getBorderInsets(Component c) {
			// Insets leave 2 pixels at top and left for the inner rect and 3 at bottom and right
			// for the inner rect plus the outer line.
			return new Insets(2,2,3,3);
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#isBorderOpaque()
		 */
		@Override
		public boolean isBorderOpaque() {
			return false;
		}
	}
	
}
