/*
 * Maps a BoolYN to a localized on or off label, with one shared list-cell renderer built from the
 * same two OnOffRenderer keys.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class OnOffRenderer{
    private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("OnOffRenderer.On","OnOffRenderer.Off");

    public static ListCellRenderer getRenderer() {
        return renderer;
    }


    public static String getRenderer(BoolYN component){
        
        // Only YES reads as on; NO and null both give off.
        if(component == BoolYN.YES)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("OnOffRenderer.On");
        else
            return com.talnoTec.pcgui.GlobalResources.getLocalString("OnOffRenderer.Off");
    }
}
