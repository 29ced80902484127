/*
 * Reuses the layer 3 priority table for ToS-to-class mapping, changing only the title text and the
 * priority renderer, and naming its own configuration dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.ModulePriorityListRenderer;

import java.text.MessageFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class L3TosToClassView extends L3PrioView {
	public L3TosToClassView(){
		super(ConfigViewTypeSpecifier.TOSTOCLASS);
	}
	protected void setTitles(){
		treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("L3PrioView.TreeLabelFormat")); 
		titleFormat = new MessageFormat(
			GlobalResources.getLocalString("L3TosToClassView.TitleFormat"));
	}
	protected DefaultTableCellRenderer getPriorityListRenderer(){
		return new ModulePriorityListRenderer(8);
	}
	/**
	 * Names the configuration dialog by its full class name after an invokedialog: prefix.
	 */
	protected String getConfigActionCommand(){
		return "invokedialog:com.talnoTec.pcgui.view.dialog.L3TosToClassConfigDialogContent";
	}
}
