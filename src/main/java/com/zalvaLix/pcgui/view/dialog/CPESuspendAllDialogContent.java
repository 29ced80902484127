package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * The dialog may be used to approve action by user.
 */

public class CPESuspendAllDialogContent extends DialogContent {
	/**
	 * True only when the first argument is exactly "Suspend"; the one-argument constructor leaves
	 * it false.
	 */
	boolean suspend;

	public CPESuspendAllDialogContent(ControlDialog newControlDialog,String [] Arg) {
		this(newControlDialog);
		// Arg must hold at least one element and its first must be non-null, or this throws.
		suspend = (Arg[0].equals("Suspend"));
	}

	public CPESuspendAllDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Gets the initial values from the model to the view
	 */
	public void getFromModel() {
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		// A warning is asked for only when suspending; resuming goes ahead without one.
		return suspend;
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		return GlobalResources.getLocalString("CPESuspendAllDialogContent.Warning.SuspendAll");
	}

	private void jbInit() throws Exception {
	}

}
