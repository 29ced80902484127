/*
 * Declares entry points that open dialogs from an array of class names under a parent component,
 * with variants for connectivity dialogs, an optional agent entity and multi-network-element
 * dialogs.
 */
package com.dalmetro.pcgui;

import com.dalmetro.metalight.IAgentEntity;

import java.awt.Component;

public interface IController {

	public void doInvokeDialogConnectivity(final String[] arrClassNames,
			final Component parent);

	public void doInvokeDialogConnectivity(final String[] arrClassNames,
			final Component parent, final IAgentEntity agent);

	public void doInvokeDialog(final String[] arrClassNames,
			final Component parent);

	public void doInvokeDialogMultiNetworkElements(final String[] arrClassNames,
			final Component parent, boolean isMultiNetworkMgmtDlg);

}
