package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BWServMonitorView;

/**
 * Dialog Model class for Bidirectional Monitoring Service of a service
 */
public class BWServMonitorDialogModel extends MultipleEntitiesDialogModel {
    BWServMonitorView viewMonitor; // BWservMonitor view
    private IBWStatisticsServ service; // the service to modify the IBWStatisticsServ

    @Override
    public void initFromView(ConfigView view) {
        // The parent initialization is not called; only the view reference is kept.
        viewMonitor = (BWServMonitorView) view;
    }

    /**
     * perform edit
     */
    @Override
    public boolean performEdit() {

        return true;
    }

    public void setService(IBWStatisticsServ service) {
        this.service = service;
    }

    public IBWStatisticsServ getService() {
        return service;
    }

    public void setTimeStampValid(boolean isValid) {
        // Throws NullPointerException if setService was not called first.
        service.setTimeStampValid(isValid);
    }

    /**
     * Destroy the monitoring dialog through the owner view, or stop the service
     * when there is no view
     */
    public void destoryDialog() {
        // With a view, the view tears down the dialog and needs a service to be set; without one,
        // the service is stopped directly, and a null service does nothing.
        if (viewMonitor != null)
            viewMonitor.destroyDialog(service.getServiceID());
        else if (service != null)
            service.stop();
    }
}
