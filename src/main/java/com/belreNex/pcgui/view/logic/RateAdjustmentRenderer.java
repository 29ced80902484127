/*
 * Provides rate adjustment labels through two shared list cell renderers, one plain and one whose
 * allowed text carries a recommended note. A string form picks the label from the flag and the
 * is7_0Up switch.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class RateAdjustmentRenderer {
	

	private static ListCellRenderer renderer= new BoolYesNoListCellRenderer("RateAdjustmentRenderer.Allowed", "RateAdjustmentRenderer.NotAllowed");
	private static ListCellRenderer renderer_recomended= new BoolYesNoListCellRenderer("GeneralState.Allowed.Recommended", "GeneralState.NotAllowed");
	
	private static String SPACE="";
	
	public static ListCellRenderer getRateAdjustmentRenderer() { 
			return renderer; }

	public static ListCellRenderer getRateAdjustmentRendererRecomended() { 
		return renderer_recomended; }

	/**
	 * A null flag is shown as allowed, or as allowed-recommended when is7_0Up is true, so only an
	 * explicit NO yields not allowed. For example, (YES, false) gives GeneralState.Allowed and
	 * (null, true) gives GeneralState.Allowed.Recommended.
	 */
	public static String getRateAdjustmentRenderer(BoolYN bool, boolean is7_0Up) {			
		
		if(bool!=null)
		{
			if (bool == BoolYN.YES){
				if(is7_0Up)	
					 return GlobalResources.getLocalString("GeneralState.Allowed.Recommended");
				else return GlobalResources.getLocalString("GeneralState.Allowed");}
			else
				return GlobalResources.getLocalString("GeneralState.NotAllowed");
		}
		else{
			if (is7_0Up)
				return GlobalResources.getLocalString("GeneralState.Allowed.Recommended");
			else return GlobalResources.getLocalString("GeneralState.Allowed");
		}
	}

}
