package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SystemRebootDialogModel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * The System view's Restart dialog: the boot phase choice of the parent class, sent to the NE as
 * INIT-SYS by SystemRebootDialogModel; the NE then restarts, so the connection to it is closed as
 * an expected one.
 */
public class SystemRebootDialogContent extends ParentSystemRebootDialogContent {

	public SystemRebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// empty label that takes the vertical space, so the radio buttons stay at the top
		addComponentToDialog(new JLabel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	/**
	 * Sends the reboot, then closes the connection as a forced one; a factory reboot also removes
	 * the NE's node when it is reached over TCP (its address goes back to the factory one).
	 */
	@Override
	public boolean performEdit() {
		super.performEdit();
		// Read after super.performEdit, from the parent's button group.
		BootPhase bootPhase = (BootPhase) getButtonGroup().getSelectedValue();

		// The connection is closed for every boot phase; only FACTORY also removes the node.
		getNetworkElement().getConnectionManager().rebootAttached();
		if (bootPhase == BootPhase.FACTORY) {
			getNetworkElement().removeNodeIfTcpConnection();
		}
		// True is returned whatever super.performEdit returned.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SystemRebootDialogModel.class;
	}
}
