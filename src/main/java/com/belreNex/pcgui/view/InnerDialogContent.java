package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.util.InternalSoftwareException;

@SuppressWarnings("serial")
public class InnerDialogContent extends DialogContent {

	public InnerDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}

	public InnerDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
	}

	public void changeEnabled(Boolean enabled) {
		// Subclasses that support enabling must override this; the base throws.
		throw new InternalSoftwareException ( "unimplemented method changeEnabled" );
	}

	protected boolean canDelete() {
		return true;
	}
	
	/**
	 * Checks whether an exception occurring during edit suggests that editing should not continue.
	 * The default implementation just re-throws the same exception.
	 * @return true if edit should continue, otherwise it should abort
	 */
	public boolean handleException(RuntimeException exc) {
		// Rethrowing aborts the edit; overrides return true to let editing continue.
		throw exc;
	}

	/**
	 * 
	 * @return whether the dialog has a "Use Enabled Mode" check-box
	 */
	public boolean isSupportEnabledCheckBox() {
		return true;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return true;
	}

	/**
	 * Updates the Apply to Peer check box; does nothing by default.
	 */
	public void updateApplyToPeer() {}
}
