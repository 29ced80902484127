package com.talnoTec.pcgui.comp.treeTable;

import javax.swing.tree.TreeModel;

/**
	 * TreeTableModel is the model used by a TreeTable.
	 */
	public interface TreeTableModel extends TreeModel {
		// Columns accessors
		
		/**
		 * Returns the number of available columns.
		 */
		public int getColumnCount();
		
		/**
		 * Returns the name for column number <code>column</code>.
		 */
		public String getColumnName(int column);
		
		
		/**
		  * Returns the type for column number <code>column</code>.
		  */
		public Class getColumnClass(int column);
		
		// Cells accessors
		
		/**
		 * Returns the value to be displayed for node <code>node</code>,
		 * at column number <code>column</code>.
		 */
		public Object getValueAt(Object node, int column);
		
		/**
		 *  Indicates whether the the value for node <code>node</code>,
		 *  at column number <code>column</code> is editable.
		 */
		
		public boolean isCellEditable(Object node, int column);
	    /**
	     * Checks if a cell is editable for a specific column and row.
	     * 
	     * @param node
	     * @param column
	     * @param row
	     */
		public boolean isCellEditable(Object node, int column, int row);

		/**
		 * Sets the value for node <code>node</code>,
		 * at column number <code>column</code>.
		 */
		public void setValueAt(Object aValue, Object node, int column);
		
		/**
		 * Returns the column names. The table uses them as keys for per-column renderers, indexed
		 * by model column, so they must line up with getColumnName.
		 */
		public String[] getColumns();
	}
