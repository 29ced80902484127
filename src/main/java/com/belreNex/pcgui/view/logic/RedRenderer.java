/*
 * Maps a BoolYN to the localized Random or Tail text, either through a shared list cell renderer
 * or as a string; the string form can mark Tail as recommended.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class RedRenderer {
	

	private static ListCellRenderer rendererRandomTail= new BoolYesNoListCellRenderer("RedRenderer.Random", "RedRenderer.Tail");
	
	
	public static ListCellRenderer getRedRenderer() {	
			return rendererRandomTail;}
	
	/**
	 * YES gives Random whatever recomended holds, and null gives empty text rather than Tail.
	 */
	public static String getRedRenderer(BoolYN red, boolean recomended) {	
		if (red == BoolYN.YES)
			return GlobalResources.getLocalString("RedRenderer.Random");
		else if (red == BoolYN.NO){
				if (!recomended)
					return GlobalResources.getLocalString("RedRenderer.Tail");
				else	
					return GlobalResources.getLocalString("RedRenderer.Tail_Recommended");
			}
			else return "";
	}


}
