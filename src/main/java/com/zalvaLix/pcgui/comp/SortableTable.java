package com.zalvaLix.pcgui.comp;

/**
 * interface to implement by models that are sortable
 */
public interface SortableTable
{
	/**
	 * get the sorting state in a column
	 */
	public Boolean getColumnAscending(int column);	
}
