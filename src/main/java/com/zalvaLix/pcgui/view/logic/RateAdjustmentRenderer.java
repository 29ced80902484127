/*
 * Renders the rate adjustment flag as Allowed/NotAllowed text, either through a shared list cell
 * renderer or as a localized string.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class RateAdjustmentRenderer {
	private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("RateAdjustmentRenderer.Allowed", "RateAdjustmentRenderer.NotAllowed");
	private static String SPACE = "";
	public static ListCellRenderer getRateAdjustmentRenderer(){
		return renderer;
	}
	/**
	 * A null flag gives SPACE with no resource lookup. YES gives Allowed, and NO gives NotAllowed.
	 */
	public static String getRateAdjustmentRenderer(BoolYN value) {
		if (value != null ){
			if( value == BoolYN.YES)
				return  GlobalResources.getLocalString("RateAdjustmentRenderer.Allowed");
			else 
				return  GlobalResources.getLocalString("RateAdjustmentRenderer.NotAllowed");
		}
		else {
			return SPACE;
		}
	}
}
