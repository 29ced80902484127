/*
 * Renders table cells as system up-time text: Integer values are treated as SNMP timeticks and
 * converted by TimeDateUtil, any other value shows its toString, and null shows as empty.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.util.TimeDateUtil;

import javax.swing.table.DefaultTableCellRenderer;

//--------------------------------------------------------------------
public final class SysUpTimeTableCellRenderer extends DefaultTableCellRenderer
//--------------------------------------------------------------------
{
    public void setValue(Object value) {
        setText(toString(value));
    }

//--------------------------------------------------------------------
    private String toString(Object value) {
        if(value != null){
            // Only Integer is converted; a Long or other numeric type falls through to plain
            // toString.
            if(value instanceof Integer) {
                return TimeDateUtil.calcTimeFromSnmpTimeticks(((Integer)value).longValue());
            }
            else {
                return value.toString();
            }
        }
        else {
            return "";
        }
    }
}
