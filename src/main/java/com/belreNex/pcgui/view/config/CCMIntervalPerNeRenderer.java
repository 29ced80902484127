/*
 * Renders a cell holding a map of CCM intervals as text and uses the same text for the tooltip.
 */
package com.belreNex.pcgui.view.config;

import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

class CCMIntervalPerNeRenderer extends DefaultTableCellRenderer
{

    public void setValue(Object value)
    {
       setText(toString(value));
       setToolTipText(toString(value));
    }
    
    private String toString(Object value)
    {
        StringBuffer buff = new StringBuffer();
        // Null values, values that are not maps, and maps with no Integer values all render as an
        // empty string.
        if(value != null)
        {
            if(value instanceof Map)
            {
                Map valuesMap = (Map)value;
                if(valuesMap.isEmpty())
                    return "";
                Iterator keys = valuesMap.keySet().iterator();
                while(keys.hasNext())
                {
                    Object key = keys.next();
                    // As soon as a non-String key appears, its value alone is returned and any
                    // entries gathered so far are dropped.
                    if(!(key instanceof String))
                    {
                        Integer ccmINT = (Integer)valuesMap.get(key);
                        return ""+ccmINT.intValue();
                    }
                    else
                    {
                        if(valuesMap.get(key) instanceof Integer)
                        {
                           Integer ccmINT = (Integer)valuesMap.get(key);
                           buff.append(ccmINT.intValue()+"@"+key+", ");
                        }
                    }
                }
            }
            // Cuts the trailing ", ": entries 10 under "a" and 20 under "b" become "10@a, 20@b",
            // in the map's iteration order.
            if(buff.length() != 0)
                return buff.toString().substring(0, buff.toString().length()-2);
        }
        return "";
    }
}
