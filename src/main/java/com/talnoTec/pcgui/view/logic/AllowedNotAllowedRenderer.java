/*
 * Maps a BoolYN to a localized allowed or not-allowed label, and offers one shared list-cell
 * renderer built from the same two resource keys.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class AllowedNotAllowedRenderer{
    private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("AllowedNotAllowedRenderer.Allowed","AllowedNotAllowedRenderer.NotAllowed");

    public static ListCellRenderer getRenderer() {
        return renderer;
    }

    public static String getRenderer(BoolYN sf){
        
        // Only YES gives allowed; NO and null both fall through to not-allowed.
        if(sf == BoolYN.YES)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("AllowedNotAllowedRenderer.Allowed");
        else
            return com.talnoTec.pcgui.GlobalResources.getLocalString("AllowedNotAllowedRenderer.NotAllowed");
    }
}
