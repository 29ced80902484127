/*
 * Drives the reboot dialog for the CPE selected in a DetectedCPEsListView, forwarding reboot and
 * cancel-software requests to that DetectedCPE and reporting its busy states. initFromView must
 * run first to store the selection. With no selected CPE, each state query answers true, and both
 * actions send nothing but still return true.
 */
package com.talnoTec.pcgui.detectedEths.model;

import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.talnoTec.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedCPERebootDialogModel extends
        AbstractSystemRebootDialogModel {
    private DetectedCPE detectedCPE;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        detectedCPE = ((DetectedCPEsListView) view).getSelectedDetectedCPE();
    }

    @Override
    public boolean performEdit() {
        if (detectedCPE != null) {
            // phase is the reboot phase held by the parent model and is passed to the agent
            // unchanged.
            detectedCPE.sendRebootToAgent(phase);
        }
        return true;
    }

    public boolean performCancelSoftware() {
        if (detectedCPE != null) {
            detectedCPE.sendCancelSoftware();
        }
        return true;
    }

    @Override
    public boolean isDownloading() {
        // With no selection this answers true, the same value a downloading CPE would give;
        // isInvoked, isRestoring and isInvoking follow the same rule.
        if (detectedCPE != null) {
            return detectedCPE.isDownloading();
        } else {
            return true;
        }
    }

    public boolean isInvoked() {
        if (detectedCPE != null) {
            return detectedCPE.isInvoked();
        } else {
            return true;
        }
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { detectedCPE.getHslAid().toString() };
    }

    @Override
    public boolean isRestoring() {
        if (detectedCPE != null) {
            return detectedCPE.isRestoring();
        } else {
            return true;
        }
    }

    @Override
    public boolean isInvoking() {
        if (detectedCPE != null) {
            return detectedCPE.isInvoking();
        } else {
            return true;
        }
    }
}
