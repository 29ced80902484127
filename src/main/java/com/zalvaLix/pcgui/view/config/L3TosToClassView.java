/*
 * Reuses the L3 priority table for the ToS-to-class screen, changing only the title key, the
 * Config dialog and the priority-cell renderer, which the parent constructor picks up through its
 * hooks.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.ModulePriorityListRenderer;

import java.text.MessageFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class L3TosToClassView extends L3PrioView {

	  public L3TosToClassView() {
	    super(ConfigViewTypeSpecifier.TOSTOCLASS);
	  }

	  protected void setTitles() {
	    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
	    titleFormat = new MessageFormat(GlobalResources.getLocalString("L3TosToClassView.TitleFormat"));
	  }
	  
	  protected DefaultTableCellRenderer getPriorityListRenderer() {
		    // Every priority column gets a ModulePriorityListRenderer built with 8.
		    return new ModulePriorityListRenderer(8);
	  }

	  protected String getConfigActionCommand()
	  {
		  return "invokedialog:com.zalvaLix.pcgui.view.dialog.L3TosToClassConfigDialogContent";
	  }
}
