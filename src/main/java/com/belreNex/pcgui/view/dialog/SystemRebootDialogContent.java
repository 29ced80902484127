package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SystemRebootDialogModel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Reboot dialog content; the boot phase choice comes from the parent class's button group.
 */
public class SystemRebootDialogContent extends ParentSystemRebootDialogContent {
	
	// --------------------------------------------------------------------------
	// Constructors.
	
	/**
	 * Constructs a dialog content with a parent dialog.
	 * 
	 * @param newControlDialog
	 *            the parent dialog of this dialog.
	 */
	public SystemRebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Performs the edit operation on the edited object.
	 */
	@Override
	public boolean performEdit() {
		// The parent edit runs first; only when it succeeds is the attached connection rebooted.
		if (!super.performEdit()) {
			return false;
		}
		BootPhase bootPhase = (BootPhase) getButtonGroup().getSelectedEnumValue();

		getNetworkElement().getConnectionManager().rebootAttached();
		// Only a factory boot removes the node, and only when it is reached over TCP.
		if (bootPhase.equals(BootPhase.FACTORY)) {
			getNetworkElement().removeNodeIfTcpConnection();
		}

		// Reports success, whichever boot phase was chosen.
		return true;
	}
	
	
	/**
	 * @return The edit class of the DialogContent
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SystemRebootDialogModel.class;
	}
	
	
	/**
	 * If this method returns <code>true</code> the edit operation of the dialog will skipped when no data was
	 * modified.
	 * 
	 * @return See coded comment.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		// A reboot runs even when the user changed no settings.
		return false;
	}
	
	
	
	private void jbInit() throws Exception {
		
		JLabel jLabel1 = new JLabel();
		/*
		 * Filler label that takes up the remaining vertical space.
		 */
		addComponentToDialog(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}


    /**
     * Returns the TL1 command (or commands) that are related to the operation performed by the content.
     * The is used for TL1logging. This method must return a non-empty array or <code>null</code>.
     * 
     * @return The TL1 command (or commands) that are related to the operation performed by the content.
     */
    @Override
	public String[] getTl1OperationConmmands() {
        // Wraps the single INIT SYS command in an array, since the logging contract requires a
        // non-empty array or null.
        return new String[]{getTl1Command()};
    }


    /**
     * Returns the TL1 command that is related to the operation performed by the content.
     * The is used for TL1 logging.
     *
     * @return The TL1 command that is related to the operation
     * performed by the content.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS);
    }

}
