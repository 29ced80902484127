package com.talnoTec.pcgui.comp.treeTable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the tree column of a TreeTable: it edits nothing, it hands a mouse press in the tree
 * column on to the tree, so that a node opens or closes.
 */
public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final TreeTableCellRenderer tree;
	private final TreeTable table;

	public TreeTableCellEditor(TreeTableCellRenderer tree, TreeTable table) {
		this.tree = tree;
		this.table = table;
	}

	public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int column) {
		return tree;
	}

	public Object getCellEditorValue() {
		return null;
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) e;
			for (int column = table.getColumnCount() - 1; column >= 0; column--) {
				if (table.getColumnClass(column) == TreeTableModel.class) {
					int x = me.getX() - table.getCellRect(0, column, true).x;
					MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(), x,
							me.getY(), me.getClickCount(), me.isPopupTrigger());
					tree.dispatchEvent(treeEvent);
					break;
				}
			}
		}
		return false;
	}
}
