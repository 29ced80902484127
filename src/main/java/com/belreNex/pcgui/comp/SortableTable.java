package com.belreNex.pcgui.comp;

/**
 * Lets a table tell its renderer which way a column is sorted.
 */
public interface SortableTable {

	/**
	 * Returns Boolean value for column which indicates if column sorted ascending
	 * @param col Column index
	 * @return if column sorted ascending Boolean = true
	 */
	public Boolean getColumnAscending(int col);

}
