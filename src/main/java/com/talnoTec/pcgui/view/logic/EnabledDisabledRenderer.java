/*
 * Maps a BoolYN to a localized enabled or disabled label, with a shared list-cell renderer built
 * from the same YesNoRenderer keys.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class EnabledDisabledRenderer{
    private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("YesNoRenderer.Enabled","YesNoRenderer.Disabled");

    public static ListCellRenderer getRenderer() {
        return renderer;
    }

    public static String getRenderer(BoolYN red){
        
        // Only YES reads as enabled; NO and null both yield disabled.
        if(red == BoolYN.YES)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("YesNoRenderer.Enabled");
        else
            return com.talnoTec.pcgui.GlobalResources.getLocalString("YesNoRenderer.Disabled");
    }
}
