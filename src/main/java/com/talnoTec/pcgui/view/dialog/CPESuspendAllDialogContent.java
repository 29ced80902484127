/*
 * Dialog content with no input controls whose only job is deciding on a confirmation warning: the
 * two-argument constructor sets suspend when the first argument equals "Suspend", and only then
 * does needWarning report true and the localized suspend-all text get shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.DialogContent;

public class CPESuspendAllDialogContent extends DialogContent {

	 boolean suspend;

	public CPESuspendAllDialogContent(final ControlDialog newControlDialog, String [] arg ) {
		this(newControlDialog);
		// Any other first argument leaves suspend false, so no warning appears; an empty array
		// throws here.
		suspend = arg[0].equals("Suspend");
	}
	
	public CPESuspendAllDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getFromModel() {
	}

	private void jbInit() throws Exception {

	}

	@Override
	public boolean needWarning() {
		return suspend;
	}

	@Override
	public String getWarningMessage() {
		return GlobalResources
				.getLocalString("CPESuspendAllDialogContent.Warning.SuspendAll");
	}

}
