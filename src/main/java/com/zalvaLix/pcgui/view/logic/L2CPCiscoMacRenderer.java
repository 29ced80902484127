/*
 * Renders the L2CP Cisco MAC flag as localized Y/N text, either through a shared list cell
 * renderer or by a direct string lookup on the same keys.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class L2CPCiscoMacRenderer {
	
	private static ListCellRenderer rendererCisco = new BoolYesNoListCellRenderer("L2CPCiscoMacRenderer.Y", "L2CPCiscoMacRenderer.N");
	
	
	public static ListCellRenderer getL2CPCiscoMacRenderer() {
		return rendererCisco;
	}
	
	/**
	 * Anything other than YES, including null, yields the N text.
	 */
	public static String getL2CPCiscoMacRenderer(BoolYN flag) {
		if (flag == BoolYN.YES) {
			return GlobalResources.getLocalString("L2CPCiscoMacRenderer.Y");
		}
		else {
			return GlobalResources.getLocalString("L2CPCiscoMacRenderer.N");
		}
	}
}
