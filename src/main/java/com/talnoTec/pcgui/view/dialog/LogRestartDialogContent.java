package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LogRestartDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class LogRestartDialogContent extends DialogContent {

	/** constructor */
	public LogRestartDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Perform TL1 edit command - returns true if command was successful */
	@Override
    public boolean performEdit() {
		// Nothing is read from the GUI; the restart needs no parameters.
		return model.performEdit();
	}

	/** return true if the perform edit should be preceded by a warning dialog */
	@Override
    public boolean needWarning() {
		// A confirmation is always shown before restarting the log.
		return true;
	}

	/** get a Localized warning message to display in cases where needWarning() returns true */
	@Override
    public String getWarningMessage() {
		return GlobalResources.getLocalString("LogRestartDialogContent.WarnMsg.AreYouSure");
	}

	@Override
    public Class<? extends DialogModel> getModelClass() {
		return LogRestartDialogModel.class;
	}

	/** set the GUI based on the current model */
	@Override
    public void getFromModel() {		
	}

	private void jbInit() throws Exception {
	}

	@Override
    public int getUpdateDelay() {
		// The delay gives the device time to restart the log before the view is refreshed.
		return 3;
	}

    @Override
    public String[] getTl1OperationConmmands() {
        return new String[] { getTl1Command()};
    }

    public static String getTl1Command() {
        // Issues INIT LOG, the TL1 command the base dialog sends when the restart is confirmed.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.LOG);
    }
}
