/*
 * Renders every header cell of a table with one reused label: a space-padded column name, an
 * enabled state and, for a SortableTable, an arrow icon for the column's sort direction. Names
 * registered through addColumnSupportList always render disabled, and other columns follow the
 * setDisabled flag. Colors and font are looked up by resource key, and two of the colors go into a
 * private border that draws an inner rectangle plus outer lines on the bottom and right edges.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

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

public class MLTableHeaderRenderer extends JLabel implements TableCellRenderer{

	/**
	 * Three stacked rectangles narrowing from 6 to 2 pixels wide, top to bottom, form a
	 * down-pointing arrow, and the caller's graphics color is restored afterwards.
	 */
	private static final Icon DESCENDING_ICON = new Icon() {

		@Override
		public void paintIcon (final Component c, final Graphics g, final int x, final int y) {
			final Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y+2, 1, 1);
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

	/**
	 * Mirror of the descending arrow: the widest rectangle is drawn at the bottom, so the arrow
	 * points up.
	 */
	private static final Icon ASCENDING_ICON = new Icon() {

		@Override
		public void paintIcon (final Component c, final Graphics g, final int x, final int y) {
			final Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y+2, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y, 1, 1);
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

	private boolean disabled = false;

	private final HashSet<String> columnSupportList = new HashSet<String>();

	public MLTableHeaderRenderer () {
		super();
		setBorder(border = new SpecBorder());
		setOpaque(true);
		// Placing the text left of the icon puts the sort arrow after the column name.
		super.setHorizontalTextPosition(SwingConstants.LEFT);
	}

	@Override
	public Component getTableCellRendererComponent (final JTable table, final Object value, final boolean isSelected,
												    final boolean hasFocus, final int row, final int column) {
		// The same label is returned for every cell, so text and enabled state are overwritten on
		// each call, and value must be non-null.
		setText(" " + value.toString());
		if (columnSupportList.contains(value)) {
			setEnabled(false);
		}
		else {
			setEnabled(!disabled);
		}

		if (table instanceof SortableTable) {
			final Boolean isAscending = ((SortableTable) table).getColumnAscending(column);
			// A null direction means the column is not sorted, so any arrow left from a previous
			// cell is cleared.
			if (isAscending == null) {
				setIcon(null);
			}
			else {
				if (isAscending) {
					setIcon(ASCENDING_ICON);
				}
				else {
					setIcon(DESCENDING_ICON);
				}
			}
		}

		return this;
	}

	public void addColumnSupportList(final String columnName) {
		columnSupportList.add(columnName);
	}

	public void removeColumnSupportList(final String columnName) {
		columnSupportList.remove(columnName);
	}

	public void setDisabled(final boolean disabled) {
		this.disabled = disabled;
	}

	public void setFontResource(final String fontName) {
		setFont(UIResources.getFontResource(fontName));
	}

	public void setBGResource(final String bgr) {
		setBackground(UIResources.getColorResource(bgr));
	}

	public void setFGResource(final String fgr) {
		setForeground(UIResources.getColorResource(fgr));
	}

	/**
	 * Changes the border instance this label owns, and the new color shows on the next repaint.
	 */
	public void setInnerBorderColorResource(final String ibr) {
		border.innerColor = UIResources.getColorResource(ibr);
	}

	public void setOuterBorderColorResource(final String obr) {
		border.outerColor = UIResources.getColorResource(obr);
	}

	private static final class SpecBorder implements Border {

		private Color innerColor;
		private Color outerColor;

		@Override
		public void paintBorder (final Component c, final Graphics g, final int x, final int y,
								 final int width, final int height) {
			final Color oldColor = g.getColor();

			g.setColor(innerColor);
			g.drawRect(x + 1, y + 1, x + width -4, y + height -4);

			g.setColor(outerColor);
			g.drawLine(x, y + height-1, x + width, y + height-1);
			g.drawLine(x + width - 1, y, x + width - 1, y + height);

			g.setColor(oldColor);
		}

		@Override
		public Insets getBorderInsets (final Component c) {
			// Bottom and right insets are one pixel larger to leave room for the outer lines drawn
			// on those edges.
			return new Insets(2, 2, 3, 3);
		}

		@Override
		public boolean isBorderOpaque () {
			return false;
		}
	}
}
