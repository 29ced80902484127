/*
 * Adds services to bandwidth monitoring from a dialog opened by an owner view. initFromView
 * records the view. addService registers the service with the bandwidth statistics, refreshes the
 * owner view, and appends any returned entry to the owner's BWServMonitorModel. destroy clears the
 * view reference, so addService only works between initFromView and destroy.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.model.config.BWServMonitorModel;
import com.belreNex.pcgui.view.ConfigView;

@SuppressWarnings({ "unchecked"})
public class BWServMonitorConfigDialogModel extends DualDialogModel {

    private ConfigView ownerView = null;

    public boolean performEdit() {
        return true;
    }

    public void addService(String serviceId) {
        IBWStatisticsServ serv = ne.getBWStat().addMonitoredService(serviceId);
        // The refresh runs even when addMonitoredService returned null.
        ownerView.refreshFromModel();
        if (serv != null)
            ((BWServMonitorModel)ownerView.getModel()).addService(serv);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    
    @Override
    public Object[] getInnerTitleParams() {
        return new Object[]{ne.getTID()};
    }

    public IAgentEntity[] getServices() {
        return ne.getMEFSet().getServiceSet().getEntities();
    }

    public void initFromView(ConfigView view) {
        super.initFromView(view);
        ownerView = view;
        
    }
    
    public void destroy (){
        ownerView = null;
        // The view reference is dropped before the parent disposes.
        super.dispose();
    }
    
    public boolean isServiceMonitored(String serviceId)
    {
        // Starts true and turns false when the lookup returns null or when anything in the chain
        // throws NullPointerException.
        boolean result = true;        
        try
        {
            IBWStatisticsServ serv = ne.getBWStat().getMonitoredServ(serviceId);
            if(serv==null) result = false; 
        }
        catch (NullPointerException e){
            result = false;
        }
        
        return result;
    }
}
