/*
 * Reuses the layer-3 priority table under the TOSTOCLASS view type, changing only the title
 * resource, the renderer of the priority columns and the config dialog named by
 * getConfigActionCommand.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.ModulePriorityListRenderer;

import java.text.MessageFormat;

import javax.swing.table.DefaultTableCellRenderer;


public class L3TosToClassView extends L3PrioView {

	/**
	 * Constructor
	 */
	public L3TosToClassView() {
		super(ConfigViewTypeSpecifier.TOSTOCLASS);
	}

	protected void setTitles() {
		 treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
		 titleFormat = new MessageFormat(GlobalResources.getLocalString("L3TosToClassView.TitleFormat"));
    }
	
	protected DefaultTableCellRenderer getPriorityListRenderer() {
		// The base constructor calls this hook for all twelve priority column keys, so each one
		// gets its own ModulePriorityListRenderer built with 8.
		return new ModulePriorityListRenderer(8);
	}
	
	protected String getConfigActionCommand() {
		return "invokedialog:com.belreNex.pcgui.view.dialog.L3TosToClassConfigDialogContent";
	}	
}
