/*
 * Supplies the localized allowed or not-allowed label for erates, either as a shared Swing
 * list-cell renderer or as a string for one value. The renderer choice depends only on whether the
 * init-dialog model reports erates support. The string form first checks the details model's
 * product flags and shows not-supported before it looks at the value.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.model.dialog.HSLDetailsDialogModel;
import com.talnoTec.pcgui.model.dialog.HSLInitDialogModel;

import javax.swing.ListCellRenderer;

public class AllowEratesRenderer{
    private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed","AllowEratesRenderer.NotAllowed");
    private static ListCellRenderer rendererForUnsupport = new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed","AllowEratesRenderer.NotSupported");
    private static String SPACE = "";
    
    public static ListCellRenderer getAllowEratesRenderer(HSLInitDialogModel myModel) {

        // A null model falls through to the plain renderer, so only a model that reports erates as
        // unsupported gets the not-supported variant.
        if(myModel != null && !myModel.isSupportedErates())
            return rendererForUnsupport;
        else
            return renderer;
    }

    
    public static String getAllowEratesRenderer(BoolYN bool, HSLDetailsDialogModel myModel){

        if(bool != null){
            
            // Because && binds tighter than ||, this is three alternatives: isModel60 with erates
            // equal to NONE, isSDU3xx without isModelx30Only, or isModelx30Only with isCpe. Any
            // one of them overrides the value. myModel must be non-null here.
            if(myModel.getProductSupport().isModel60() && 
            		myModel.getMetaLightNE().getSystemParams().getErates()!=null && 
                    myModel.getMetaLightNE().getSystemParams().getErates() .equals(Erates.NONE) 
                    ||
            		(myModel.getProductSupport().isSDU3xx() && !myModel.getProductSupport().isModelx30Only()) ||
            		(myModel.getProductSupport().isModelx30Only() && myModel.isCpe())
            ){

               return com.talnoTec.pcgui.GlobalResources.getLocalString("AllowEratesRenderer.NotSupported");
            }
            else{
            	
            	if(bool == BoolYN.YES)
                   return com.talnoTec.pcgui.GlobalResources.getLocalString("AllowEratesRenderer.Allowed");
                else
                   return com.talnoTec.pcgui.GlobalResources.getLocalString("AllowEratesRenderer.NotAllowed");
                                
            }

        }
        else
            return SPACE; // dont return null

    }    

}
