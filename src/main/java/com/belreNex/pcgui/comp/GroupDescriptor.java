/*
 * Holds a group's name and an optional row and column position, with -1 meaning unset.
 * GROUP_COMPERATOR orders descriptors for display: nulls last, the "none" group first, then by row
 * and then by column.
 */
package com.belreNex.pcgui.comp;

import java.util.Comparator;

public class GroupDescriptor {
	
	public static final int UNDEFINED_ROW_INDEX = -1;
	public static final int UNDEFINED_COL_INDEX = -1;

	/**
	 * Name of the catch-all group that GROUP_COMPERATOR places before every other group.
	 */
	public static final String NO_GROUP = "none";
	
	
	private String name;
	private int rowIndex;
	private int colIndex;

	
	public GroupDescriptor(String name) {
		super();
		this.rowIndex  = UNDEFINED_ROW_INDEX;
		this.colIndex  = UNDEFINED_COL_INDEX;
		this.name = name;
	}

	public GroupDescriptor(String name, int rowIndex) {
		super();
		this.name = name;
		this.rowIndex = rowIndex;
		this.colIndex  = UNDEFINED_COL_INDEX;
	}
	
	public GroupDescriptor(String name, int rowIndex, int colIndex) {
		super();
		this.name = name;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}
	
	public GroupDescriptor(int rowIndex, int colIndex) {
		super();
		this.name = "";
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Apart from the "none" check, names play no part: row 1, col 2 against row 1, col 0 gives 1
	 * whatever the names, and equal positions give 0. Both names must be non-null once both
	 * descriptors are.
	 */
	public static Comparator<GroupDescriptor> GROUP_COMPERATOR =new Comparator<GroupDescriptor>(){

		@Override
		public int compare(GroupDescriptor o1, GroupDescriptor o2) {
			if ( o1==null && o2==null) {
				return 0;
			}
			if (o1==null){
				return 1;
			}
			if ( o2==null){
				return -1;
			}
			if ( o1.getName().equals(GroupDescriptor.NO_GROUP) && o2.getName().equals(GroupDescriptor.NO_GROUP)) {
				return 0;
			}
			if ( o1.getName().equals(GroupDescriptor.NO_GROUP) ){
				return -1;
			}
			if ( o2.getName().equals(GroupDescriptor.NO_GROUP) ){
				return 1;
			}
			
			int rowIndex1 = o1.getRowIndex(); 
			int rowIndex2 = o2.getRowIndex(); 
			int colIndex1 = o1.getColIndex(); 
			int colIndex2 = o2.getColIndex();
			if ( rowIndex1 == rowIndex2)  	{
				if ( colIndex1 == colIndex2) {
					return 0;
				} else if ( colIndex1 > colIndex2) {
					return 1;
				} else if (colIndex1 < colIndex2 ){
					return -1;
				}
			} else if ( rowIndex1 > rowIndex2) {
				return 1;
			} else if ( rowIndex1 < rowIndex2) {
				return -1;
			}
			return 0;
		}} ;

	/**
	 * Uses the same three fields as equals, so equal descriptors get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + colIndex;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + rowIndex;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupDescriptor other = (GroupDescriptor) obj;
		if (colIndex != other.colIndex)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (rowIndex != other.rowIndex)
			return false;
		return true;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * Negative values are ignored, so the setters can never put an index back to -1; only the
	 * constructors set -1.
	 */
	public void setRowIndex(int rowIndex) {
		if ( rowIndex >=0) {
		this.rowIndex = rowIndex;
		}
	}

	public int getColIndex() {
		return colIndex;
	}

	public void setColIndex(int colIndex) {
		if ( colIndex >= 0) {
			this.colIndex = colIndex;
		}
	}
	
	/**
	 * An empty name prints as "No Name"; a null name is returned as null.
	 */
	@Override
	public String toString() {
		if ( "".equals(name)){
			return "No Name";
		}
		return name;
	}

	
	
}
