package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.model.config.BWServMonitorModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * The Dialog Model class for Create new bidirectional monitoring service
 */
public class BWServMonitorConfigDialogModel extends DualDialogModel {
    private ConfigView ownerView = null;

    /**
     * perform edit operation
     */
    @Override
    public boolean performEdit() {

        return true;
    }

    /**
     * Add the Selected Service to the BW monitoring pages
     *
     * @param serviceId is the Service Id
     */
    public void addService(String serviceId) {
        // The view is refreshed even when the add returns null; the owner model only gets the
        // service on success.
        IBWStatisticsServ serv = ne.getBWStat().addMonitoredService(serviceId);
        // Requires initFromView first, since ownerView starts as null.
        ownerView.refreshFromModel();
        if (serv != null) {
            ((BWServMonitorModel) ownerView.getModel()).addService(serv);
        }
    }

    /**
     * Get the tile params
     *
     * @return title params array
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    @Override
    public Object[] getInnerTitleParams() {
        return new Object[] { ne.getTID() };
    }

    /**
     * Get the service list
     *
     * @return the Services []
     */
    public IAgentEntity[] getServices() {
        return ne.getMEFSet().getServiceSet().getEntities();
    }

    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        // The parent runs first; ownerView is kept so addService can refresh the view.
        super.initFromView(view);
        ownerView = view;
    }

    /**
     * Destroy the model
     */
    public void destroy() {
        // The view reference is dropped before the parent dispose, so addService must not run
        // after this.
        ownerView = null;
        super.dispose();
    }

    /**
     * Return true if the service is already monitored
     *
     * @param serviceId of the service
     * @return true / false
     */
    public boolean isServiceMonitored(String serviceId) {
        // A missing statistics object, which shows up as NullPointerException, counts as not
        // monitored.
        try {
            IBWStatisticsServ serv = ne.getBWStat().getMonitoredServ(serviceId);
            if (serv == null) {
                return false;
            }
            return true;
        } catch (NullPointerException npe) {
            return false;
        }
    }

    public IService getService(String servId) {
        return ne.getMEFSet().getServiceSet().getService(servId);
    }
}
