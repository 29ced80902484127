package com.dalmetro.pcgui.comp;

/**
 * Table whose columns report their sort direction.
 */
public interface SortableTable {
	
	/**
	 * if column is active get sorting state
	 * else returns null
	 */
	Boolean getColumnAscending(int column);

}
