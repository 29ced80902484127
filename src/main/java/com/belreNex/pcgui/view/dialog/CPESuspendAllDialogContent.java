/*
 * Confirm-only dialog with no fields and no model data. The warning about suspending all is shown
 * only when the dialog was opened with the first argument Suspend.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.DialogContent;

public class CPESuspendAllDialogContent extends DialogContent {
    boolean suspend;

    public CPESuspendAllDialogContent(ControlDialog newControlDialog, String[] arg) {
        this(newControlDialog);
        // The match is exact and case-sensitive. Any other value, or the one-argument constructor,
        // leaves suspend false and skips the warning.
        suspend = arg[0].equals("Suspend");
    }

    public CPESuspendAllDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFromModel() {
    }

    public boolean needWarning() {
        return suspend;
    }


    public String getWarningMessage() {
        return GlobalResources.getLocalString("CPESuspendAllDialogContent.Warning.SuspendAll");
    }


    private void jbInit() throws Exception {
    }


}
