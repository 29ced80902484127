/*
 * Turns the Erates allowance flag into display text for HSL dialogs. One method picks a shared
 * list cell renderer for the init dialog; the other builds a label string for the details dialog
 * from the flag and the product's support checks. Both use the same Allowed and NotAllowed
 * resource keys.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;
import com.zalvaLix.pcgui.model.dialog.HSLDetailsDialogModel;
import com.zalvaLix.pcgui.model.dialog.HSLInitDialogModel;

import javax.swing.ListCellRenderer;

public class AllowEratesRenderer {
	
/**
 * Shared by every caller, and returned when the model is null or reports Erates support.
 */
private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed", "AllowEratesRenderer.NotAllowed");
/**
 * Uses the same Allowed key, but the negative choice reads as not supported rather than not
 * allowed.
 */
private static ListCellRenderer rendererForUnsupport = new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed", "AllowEratesRenderer.NotSupported");

private static String SPACE = "";	


	
	public  static ListCellRenderer getAllowEratesRenderer(HSLInitDialogModel myModel){
		
		// A null model counts as supported, so it gets the Allowed/NotAllowed renderer.
		if( myModel == null  || myModel.isEratesSupport()){
			return renderer;
		}else {
			return rendererForUnsupport;
		}
		
	}
	
	/**
	 * Without the R6_1_FIX item, a non-null flag maps straight to Allowed or NotAllowed. With that
	 * item, NotSupported is returned only for a Model60 whose system Erates is NONE, or for an
	 * SDU3xx. Every other case, and a null flag, falls through to SPACE.
	 */
	public static String getAllowEratesRenderer(BoolYN value,HSLDetailsDialogModel myModel) {
		if (value != null ){
			if( !myModel.getProductSupport().isSupported(SupportItem.R6_1_FIX) ) {
				if( value == BoolYN.YES)
					return  GlobalResources.getLocalString("AllowEratesRenderer.Allowed");
				else 
					return  GlobalResources.getLocalString("AllowEratesRenderer.NotAllowed");
			}
			else {
				if ( (	myModel.getProductSupport().isModel60() &&
					myModel.getMetaLightNE().getSystemParams().getErates()!=null && myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE) )
					|| myModel.getProductSupport().isSDU3xx() ){
					
					return GlobalResources.getLocalString("AllowEratesRenderer.NotSupported");
				}
			} 
		}
		
			return SPACE;
		}
	}
