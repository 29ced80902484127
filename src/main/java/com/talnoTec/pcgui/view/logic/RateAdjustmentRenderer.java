package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

/**
 * The list renderers use RateAdjustmentRenderer keys, but the string form uses the GeneralState
 * keys.
 */
public class RateAdjustmentRenderer{
    private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("RateAdjustmentRenderer.Allowed","RateAdjustmentRenderer.NotAllowed");
    /**
     * Only the Allowed label carries the Recommended form; NotAllowed stays the same.
     */
    private static ListCellRenderer renderer_recomended = new BoolYesNoListCellRenderer("GeneralState.Allowed.Recommended","GeneralState.NotAllowed");
    private static String SPACE = "";
    
    public static ListCellRenderer getRateAdjustmentRenderer() {
            return renderer;
    }

    public static ListCellRenderer getRateAdjustmentRendererRecomended() {
            return renderer_recomended;
    }

    
    /**
     * 
     * @param bool the value to render; null is treated as allowed
     * @param is7_0Up if the model is 7.0 or above, allowed is shown as recommended,
     *  	 		otherwise it is shown as allowed.
     * @return the localized text
     */
    public static String getRateAdjustmentRenderer(BoolYN bool , boolean is7_0Up){

        // null and YES give the same text, so only NO shows NotAllowed.
        if(bool != null){
            
            if(bool == BoolYN.YES) {
            	// For example, YES with is7_0Up true shows the Recommended label; YES with false
            	// shows plain Allowed.
            	if(is7_0Up) {
            		return com.talnoTec.pcgui.GlobalResources.getLocalString("GeneralState.Allowed.Recommended");
            	}else {
                    return com.talnoTec.pcgui.GlobalResources.getLocalString("GeneralState.Allowed");
            	}
            }
                
            else
                return com.talnoTec.pcgui.GlobalResources.getLocalString("GeneralState.NotAllowed");
        }
        else {
        	// no value: treat it as allowed
        	if(is7_0Up) {
        		 return com.talnoTec.pcgui.GlobalResources.getLocalString("GeneralState.Allowed.Recommended");
        	}else {
                return com.talnoTec.pcgui.GlobalResources.getLocalString("GeneralState.Allowed");
        	}
        	
        }

    }    
    
    

}
