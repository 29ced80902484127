/*
 * Renders a table cell whose value maps string keys to Integer arrays as one line of "list@key"
 * entries separated by ", ", and uses the same text as the cell's tooltip. Each array is copied
 * into a list and formatted by CFMMultiAgent.convertArrayToList. An empty map shows the localized
 * NONE text. A key whose value is not an Integer array shows NONE in place of a list. Null and
 * non-map values give empty text.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.table.DefaultTableCellRenderer;

class VlansPerNeRenderer extends DefaultTableCellRenderer
{
    /**
     * Both the cell text and the tooltip are built from the same formatting pass over the value.
     */
    public void setValue( Object value )
    {
        setText(toString(value));
        setToolTipText(toString(value));
    }

    private String toString(Object value)
    {
        StringBuffer buff = new StringBuffer();
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        if (value != null)
        {
            if (value instanceof Map)
            {
                Map valuesMap = (Map) value;

                if (valuesMap.isEmpty())
                {
                    return GlobalResources.getLocalString(AIDPrefix.NONE);

                }
                Set set = valuesMap.keySet();
                Iterator keys = set.iterator();
                while (keys.hasNext())
                {
                    String key = (String) keys.next();
                    // Null or non-array values still produce an entry, so every key in the map
                    // appears in the text.
                    if (!(valuesMap.get(key) instanceof Integer[]))
                    {
                        buff.append(GlobalResources.getLocalString(AIDPrefix.NONE) + "@" + key + ", ");
                        continue;
                    }

                    Integer[] vlansINT = (Integer[]) valuesMap.get(key);
                    // The list is sized to the array up front, since each element is copied over
                    // one by one.
                    ArrayList vlans = new ArrayList(vlansINT.length);
                    if (vlansINT != null)
                    {
                        for (int i = 0; i < vlansINT.length; i++)
                        {
                            vlans.add(vlansINT[i]);

                        }
                        String vlansStr = CFMMultiAgent.convertArrayToList(vlans);

                        buff.append(vlansStr + "@" + key + ", ");
                    }

                }
            }
            // Each entry ends in ", ", so the last two characters are cut: a single key "NE1"
            // holding a String becomes "NONE@NE1, " and then "NONE@NE1".
            if (buff.length() != 0)
            {
                return buff.toString().substring(0, buff.toString().length() - 2);
            }
        }
        // Reached for null, for non-map values, and when the loop appended nothing.
        return "";
    }
}
