package com.talnoTec.pcgui.comp.treeTable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The tree of a TreeTable, drawn in the tree column: it is as high as the table, and each cell
 * shows it moved up so that the row asked for is the one in view.
 */
public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final TreeTable table;
	private int visibleRow;

	public TreeTableCellRenderer(TreeTable table, TreeTableModel model) {
		super(model);
		this.table = table;
		setRootVisible(true);
		setShowsRootHandles(true);
	}

	/**
	 * Sets the renderer that draws each node (its icon and text).
	 */
	public void setTreeTableIconRenderer(DefaultTreeCellRenderer renderer) {
		setCellRenderer(renderer);
	}

	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (rowHeight > 0 && table != null && table.getRowHeight() != rowHeight) {
			table.setRowHeight(rowHeight);
		}
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, 0, w, table.getHeight());
	}

	@Override
	public void paint(Graphics g) {
		g.translate(0, -visibleRow * getRowHeight());
		super.paint(g);
	}

	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());
		visibleRow = row;
		return this;
	}
}
