/*
 * Maps a BoolYN to a localized random or tail label, and offers a shared list-cell renderer for
 * the random and tail pair.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class RedRenderer{
    private static ListCellRenderer rendererRandomTail = new BoolYesNoListCellRenderer("RedRenderer.Random","RedRenderer.Tail");

    public static ListCellRenderer getRedRenderer() {
        return rendererRandomTail;
    }

    public static String getRedRenderer(BoolYN red ,boolean recomended){
        
        if(red == BoolYN.YES)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("RedRenderer.Random");
        else if(red == BoolYN.NO) {
        	
        	// For NO, recomended selects the Tail_Recommended key instead of Tail; only this
        	// string method reaches that key, because the shared renderer holds just Random and
        	// Tail.
        	if(!recomended)
        		return com.talnoTec.pcgui.GlobalResources.getLocalString("RedRenderer.Tail");
        	else
        		return com.talnoTec.pcgui.GlobalResources.getLocalString("RedRenderer.Tail_Recommended");
        	
        }
        else {
        	// A null value gives empty text.
        	return "";
        }
    }
}
