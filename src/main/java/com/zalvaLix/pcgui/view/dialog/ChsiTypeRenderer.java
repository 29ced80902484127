/*
 * Renders a table cell as the localized ENTPHNAME label when the value is the Integer 1, and as
 * the localized Unknown label for any other value, null included.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ChsiTypeRenderer extends DefaultTableCellRenderer
{
    public ChsiTypeRenderer (){
    }

    public void setValue (Object value){ setText (toString(value)); }

    private String toString (Object o){
        return (o != null && o instanceof Integer && ((Integer) o).intValue() == 1)?
               GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME"):
               GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
    }
}
