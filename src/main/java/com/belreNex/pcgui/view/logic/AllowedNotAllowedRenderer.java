/*
 * Maps a BoolYN to localized allowed or not-allowed text, either through one shared list cell
 * renderer or as a plain string, both using the same keys.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class AllowedNotAllowedRenderer {
	

	private static ListCellRenderer renderer= new BoolYesNoListCellRenderer("AllowedNotAllowedRenderer.Allowed", "AllowedNotAllowedRenderer.NotAllowed");
	
	
	public static ListCellRenderer getRenderer() {	
			return renderer;}
	
	/**
	 * Only YES gives allowed; NO and null both give not allowed.
	 */
	public static String getRenderer(BoolYN sf) {	
		if (sf == BoolYN.YES)
			return GlobalResources.getLocalString("AllowedNotAllowedRenderer.Allowed");
		else
			return GlobalResources.getLocalString("AllowedNotAllowedRenderer.NotAllowed");
	}


}
