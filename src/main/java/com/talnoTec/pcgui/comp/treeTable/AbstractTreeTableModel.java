package com.talnoTec.pcgui.comp.treeTable;

import com.talnoTec.pcgui.GlobalResources;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: a root row, the column keys (shown through the local strings) and
 * the tree structure taken from AbstractObjectRow children. The first column is the tree itself.
 * Subclasses give the cell values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

	protected Object root;
	private String[] columns;
	private final EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root, String[] columns) {
		this.root = root;
		this.columns = columns;
	}

	public Object getRoot() {
		return root;
	}

	public String[] getColumns() {
		return columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return GlobalResources.getLocalString(columns[column]);
	}

	/**
	 * The first column holds the tree, so the table gives it the tree renderer and editor.
	 */
	public Class getColumnClass(int column) {
		return column == 0 ? TreeTableModel.class : Object.class;
	}

	/**
	 * The tree column stays editable so that clicks reach the tree (expand and collapse).
	 */
	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == TreeTableModel.class;
	}

	public boolean isCellEditable(Object node, int column, int row) {
		return isCellEditable(node, column);
	}

	public void setValueAt(Object aValue, Object node, int column) {
	}

	public Object getChild(Object parent, int index) {
		return ((AbstractObjectRow) parent).getChildren().get(index);
	}

	public int getChildCount(Object parent) {
		if (!(parent instanceof AbstractObjectRow) || ((AbstractObjectRow) parent).getChildren() == null) {
			return 0;
		}
		return ((AbstractObjectRow) parent).getChildren().size();
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (!(parent instanceof AbstractObjectRow) || ((AbstractObjectRow) parent).getChildren() == null) {
			return -1;
		}
		return ((AbstractObjectRow) parent).getChildren().indexOf(child);
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	/**
	 * Tells the tree that the rows under the root have changed.
	 */
	public void fireTreeStructureChanged() {
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { root });
		for (TreeModelListener l : listenerList.getListeners(TreeModelListener.class)) {
			l.treeStructureChanged(e);
		}
	}
}
