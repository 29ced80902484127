/*
 * Sends one user-entered TL1 command to the network element. setCommandToSend normalises the text,
 * and performEdit executes it through the element's interface. The DRB queries report hardware and
 * software support from the system parameters.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public final class LicenseDialogModel extends DialogModel {
    private String commandToSend;

    @Override
    public boolean performEdit() throws TL1ErrorException {
        try {
            // A TL1ErrorException is rethrown unchanged to the caller, so true is returned only
            // when execution completes.
            getMetaLightNE().getInterface().executeCommand(getCommandToSend(), 0);
            return true;
        }
        catch (TL1ErrorException e) {
            throw e;
        }
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }

    public void setCommandToSend(String command) {
        // Trims the text and drops one trailing semicolon: " abc; " becomes "abc", and "abc;;"
        // becomes "abc;". A null command throws NullPointerException.
        if (command.trim().endsWith(";"))
            commandToSend = command.trim().substring(0, command.trim().length() - 1);
        else
            commandToSend = command.trim();
    }

    public String getCommandToSend() {
        return commandToSend;
    }

    public boolean isDrbSupprotByHW() {
        return getMetaLightNE().getISystemParams().isDRBHwSupport();
    }

    public boolean isDrbSupprotBySW() {
        return getMetaLightNE().getISystemParams().isDRBSwSupport();
    }

}
