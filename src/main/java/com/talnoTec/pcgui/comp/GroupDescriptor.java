/*
 * Describes a group by name and grid cell (row, column), with -1 meaning an undefined index.
 * GROUP_COMPERATOR orders groups with nulls last, the "none" group first, and the rest by row and
 * then column, while equals and hashCode also compare the name.
 */
package com.talnoTec.pcgui.comp;

import java.util.Comparator;

public class GroupDescriptor
{
    public static final int UNDEFINED_ROW_INDEX = -1;
    public static final int UNDEFINED_COL_INDEX = -1;
    /**
     * Name that GROUP_COMPERATOR sorts ahead of every named group.
     */
    public static final String NO_GROUP = "none";

    private String name;
    private int rowIndex = UNDEFINED_ROW_INDEX;
    private int colIndex = UNDEFINED_COL_INDEX;

    public GroupDescriptor(String name)
    {
        this.name = name;
    }

    public GroupDescriptor(String name, int rowIndex)
    {
        this.name = name;
        this.rowIndex = rowIndex;
    }

    public GroupDescriptor(String name, int rowIndex, int colIndex)
    {
        this.name = name;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    /**
     * An empty name makes toString return "No Name".
     */
    public GroupDescriptor(int rowIndex, int colIndex)
    {
        this.name = "";
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Names other than NO_GROUP are ignored, so two differently named groups in the same cell
     * compare 0 while equals says they differ. For example, row 0 column 2 against row 1 column 0
     * gives -1 because the rows decide first.
     */
    public static Comparator<GroupDescriptor> GROUP_COMPERATOR = new Comparator<GroupDescriptor>() {
        public int compare(GroupDescriptor o1, GroupDescriptor o2)
        {
            if(o1 == null && o2 == null)
            {
                return 0;
            }
            else if(o1 == null)
            {
                return 1;
            }
            else if(o2 == null)
            {
                return -1;
            }

            if(o1.getName().equals(GroupDescriptor.NO_GROUP) && o2.getName().equals(GroupDescriptor.NO_GROUP))
            {
                return 0;
            }
            else if(o1.getName().equals(GroupDescriptor.NO_GROUP))
            {
                return -1;
            }
            else if(o2.getName().equals(GroupDescriptor.NO_GROUP))
            {
                return 1;
            }

            int rowIndex1 = o1.getRowIndex();
            int rowIndex2 = o2.getRowIndex();
            int colIndex1 = o1.getColIndex();
            int colIndex2 = o2.getColIndex();

            if(rowIndex1 == rowIndex2)
            {
                if(colIndex1 == colIndex2)
                {
                    return 0;
                }
                else
                {
                    if(colIndex1 > colIndex2)
                    {
                        return 1;
                    }
                    else if(colIndex1 < colIndex2)
                    {
                        return -1;
                    }
                }
            }
            else
            {
                if(rowIndex1 > rowIndex2)
                {
                    return 1;
                }
                else if(rowIndex1 < rowIndex2)
                {
                    return -1;
                }
            }

            return 0;
        }
    };
    
    

    @Override
    public int hashCode()
    {
        // Combines column, name and row, the same fields equals compares, so equal descriptors
        // hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + colIndex;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + rowIndex;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        GroupDescriptor other = (GroupDescriptor) obj;
        if(colIndex != other.colIndex)
            return false;
        if(name == null)
        {
            if(other.name != null)
                return false;
        }
        else if(!name.equals(other.name))
            return false;
        if(rowIndex != other.rowIndex)
            return false;
        return true;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex)
    {
        // A negative index is ignored, so the setter cannot bring the row back to
        // UNDEFINED_ROW_INDEX; only the constructors can set -1.
        if(rowIndex >= 0) this.rowIndex = rowIndex;
    }

    public int getColIndex()
    {
        return colIndex;
    }

    public void setColIndex(int colIndex)
    {
        // Ignores a negative index in the same way as setRowIndex.
        if(colIndex >= 0) this.colIndex = colIndex;
    }
    
    @Override
    public String toString()
    {
        // Only an empty name is replaced; a null name is returned as null.
        if("".equals(name))
        {
            return "No Name";
        }
        return name;
    }
}
