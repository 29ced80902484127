/*
 * Renders an Integer array of IDs as comma-separated text in both the cell and its tooltip. An
 * empty array shows the localized NONE text, and any other value gives empty text.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class VlansPerNeRenderer1 extends DefaultTableCellRenderer
{
    public void setValue( Object value )
    {
        setText(toString(value));
        setToolTipText(toString(value));
    }

    private String toString(Object value)
    {
        StringBuffer buff = new StringBuffer();
        if (value != null)
        {
            if (value instanceof Integer[])
            {
                Integer[] vids = (Integer[]) value;

                if ((vids == null) || (vids.length == 0))
                {
                    return GlobalResources.getLocalString(AIDPrefix.NONE);

                }
                for (int i = 0; i < vids.length; i++)
                {
                    // Elements are appended in array order, and a null element prints as "null".
                    buff.append(vids[i] + ", ");
                }
            }
            if (buff.length() != 0)
            {
                // Drops the trailing ", ": [10, 20] builds "10, 20, " and returns "10, 20".
                return buff.toString().substring(0, buff.toString().length() - 2);
            }
        }
        return "";
    }
}
