/*
 * Maps a BoolYN to the localized L2CPCiscoMacRenderer Y or N label, and offers one shared
 * list-cell renderer built from those two keys.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class L2CPCiscoMacRenderer {
    private static ListCellRenderer rendererCisco = new BoolYesNoListCellRenderer("L2CPCiscoMacRenderer.Y", "L2CPCiscoMacRenderer.N");

    public static ListCellRenderer getL2CPCiscoMacRenderer() {
        return rendererCisco;
    }


    public static String getL2CPCiscoMacRenderer(BoolYN flag) {
        
        // Only YES gives the Y label; NO and null both give N.
        if (flag == BoolYN.YES)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("L2CPCiscoMacRenderer.Y");
        else
            return com.talnoTec.pcgui.GlobalResources.getLocalString("L2CPCiscoMacRenderer.N");
    }

}
