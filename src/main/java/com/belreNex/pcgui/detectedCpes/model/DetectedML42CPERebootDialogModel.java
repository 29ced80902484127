/*
 * Drives the reboot dialog for the CPE selected in a DetectedML42CPEListView, and initFromView
 * must run first. Each action is forwarded to that CPE. With no CPE set, the reboot and cancel
 * actions return true without sending anything, and each state query reports true.
 */
package com.belreNex.pcgui.detectedCpes.model;

import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.belreNex.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class DetectedML42CPERebootDialogModel extends AbstractSystemRebootDialogModel
{
    private DetectedCPE detectedCPE ;

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        detectedCPE = ((DetectedML42CPEListView)view).getSelectedML42DetectedCPE();
    }

    public boolean performEdit()
    {
        if(detectedCPE != null)
            detectedCPE.sendRebootToAgentML42CPE(phase);
        // Always reports success, even when no CPE was set and nothing was sent.
        return true;
    }

    public boolean performCancelSoftware()
    {
        if(detectedCPE != null)
            detectedCPE.sendCancelSoftware();
        return true;
    }

    public boolean isDownloading()
    {
        // With no CPE set, this busy check and the other state checks below report true.
        if(detectedCPE != null)
            return detectedCPE.isDownloading();
        return true;
    }



    public boolean isInvoked()
    {
        if(detectedCPE != null)
            return detectedCPE.isInvoked();
        return true;
    }

    public Object[] getTitleParams()
    {
        return new Object[]{detectedCPE.getHslAid().toString()};
    }


    public boolean isRestoring() {
        if(detectedCPE != null)
            return detectedCPE.isRestoring();
        return true;
    }

    public boolean isInvoking() {
        if(detectedCPE != null)
            return detectedCPE.isInvoking();
        return true;
    }
}
