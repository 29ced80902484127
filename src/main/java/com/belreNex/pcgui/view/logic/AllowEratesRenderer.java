/*
 * Supplies the display for an allow-Erates flag in two forms: a shared list cell renderer, chosen
 * by whether the init dialog model supports Erates, and a localized string for a details dialog.
 * The string form first checks product and configuration conditions that turn the value into "not
 * supported". Only after those checks does it map YES to allowed and any other value to not
 * allowed.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.Erates;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.model.dialog.HSLDetailsDialogModel;
import com.belreNex.pcgui.model.dialog.HSLInitDialogModel;

import javax.swing.ListCellRenderer;

public class AllowEratesRenderer {
	

	/**
	 * Both renderers are built once and shared by every caller; they differ only in the text shown
	 * for NO.
	 */
	private static ListCellRenderer renderer= new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed", "AllowEratesRenderer.NotAllowed");
	private static ListCellRenderer rendererForUnsupport= new BoolYesNoListCellRenderer("AllowEratesRenderer.Allowed", "AllowEratesRenderer.NotSupported");
	
	
	private static String SPACE="";
	
	/**
	 * A null model falls to the else branch and gets the plain allowed/not-allowed renderer.
	 */
	public static ListCellRenderer getAllowEratesRenderer(HSLInitDialogModel myModel) { 
		if(myModel!=null && !myModel.isSupportedErates())
			return rendererForUnsupport; 
		else
			return renderer; 
	}

	/**
	 * A null flag returns SPACE, the empty string, before the model is read. The not-supported
	 * checks run before the YES/NO test, so they override even a YES value.
	 */
	public static String getAllowEratesRenderer(BoolYN bool, HSLDetailsDialogModel myModel) {			
		if(bool!=null)
		{
			// For example, a model 60 product whose system Erates setting is NONE shows not
			// supported whatever bool holds.
			if(myModel.getProductSupport().isModel60() && myModel.getMetaLightNE().getSystemParams().getErates()!=null && myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
				return GlobalResources.getLocalString("AllowEratesRenderer.NotSupported");
			if(myModel.getProductSupport().isSDU3xx() && !myModel.getProductSupport().isModelx30Only())
				return GlobalResources.getLocalString("AllowEratesRenderer.NotSupported");
			if(myModel.getProductSupport().isModelx30Only() &&  myModel.isCpe())
				return GlobalResources.getLocalString("AllowEratesRenderer.NotSupported");
			
			if (bool == BoolYN.YES)
				return  GlobalResources.getLocalString("AllowEratesRenderer.Allowed");
			else
				return GlobalResources.getLocalString("AllowEratesRenderer.NotAllowed");
		}
		else return SPACE;
	}

}
