package com.talnoTec.pcgui.comp.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as a check box (the editor is TableStateCellEditor); a cell of any other
 * value, such as the tree table's root row, is drawn empty.
 */
public class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final DefaultTableCellRenderer emptyRenderer = new DefaultTableCellRenderer();

	public CheckCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (!(value instanceof Boolean)) {
			return emptyRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
		}
		setSelected(((Boolean) value).booleanValue());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
