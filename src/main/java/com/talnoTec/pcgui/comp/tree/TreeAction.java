/*
 * Swing action whose name picks which delete method of a PairTreePanel it runs. actionPerformed
 * compares the stored name with the string forms of four PairTreeMouseAdapter.PopupAction values
 * and calls the matching delete method.
 */
package com.talnoTec.pcgui.comp.tree;

import com.talnoTec.pcgui.PairTreePanel;
import com.talnoTec.pcgui.comp.PairTreeMouseAdapter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TreeAction extends AbstractAction {
	public TreeAction(String name, PairTreePanel pairPanel) {
		super(name);
		pairTreePanel = pairPanel;
		myTreeOperationName = name;
	}

	public void actionPerformed(ActionEvent e) {
		// A name that matches none of the four values does nothing; a null name throws
		// NullPointerException here when the action fires.
		if (myTreeOperationName.equals(PairTreeMouseAdapter.PopupAction.DELETE_CFMMEP.toString()))
			pairTreePanel.deleteCFMMEP();
		else if (myTreeOperationName.equals(PairTreeMouseAdapter.PopupAction.DELETE_CFM_DOMAIN.toString()))
			pairTreePanel.deleteCFMDomain();
		else if (myTreeOperationName.equals(PairTreeMouseAdapter.PopupAction.DELETE_CFM_MA.toString()))
			pairTreePanel.deleteCFMMA();
		else if (myTreeOperationName.equals(PairTreeMouseAdapter.PopupAction.DELETE_CFM_MEG.toString()))
			pairTreePanel.deleteCFMMEG();
	}

	private String myTreeOperationName = null;
	private PairTreePanel pairTreePanel;
}
