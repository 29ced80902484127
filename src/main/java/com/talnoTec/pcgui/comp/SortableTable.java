/*
 * Reports, per sort type, whether a table column sorts ascending.
 */
package com.talnoTec.pcgui.comp;

public interface SortableTable {

	public Boolean getColumnAscending(int sortType);
}
