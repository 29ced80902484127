/*
 * Restarts a single log, selected in a LogListView or a TechLogListDialog, by calling init on it
 * when the dialog is confirmed. The restart may be skipped, and performEdit reports success
 * without checking any result.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.TechLogListDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.LogListView;

public class LogRestartDialogModel extends DialogModel {

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void initFromView(ConfigView v) {
        super.initFromView(v);
        // The cast throws ClassCastException for any other view type.
        logAID = ((LogListView) v).getSelectedAID();
    }

    public boolean performEdit() {
        ne.getLog(logAID).init();
        return true;
    }

    public boolean canBeSkipped() {
        // Returns true unconditionally, so this restart is always optional.
        return true;
    }

    public void initFromDialog(ModalDialog d) {
        super.initFromDialog(d);
        logAID = ((TechLogListDialog) d).getSelectedAID();
    }

    // ===========================================================
    // Data
    // ===========================================================

    private LogAid logAID;

}
