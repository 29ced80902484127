/*
 * Holds one monitored-service statistics entry for a multi-entity dialog and forwards its
 * timestamp-validity flag to it. performEdit returns true without writing anything.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

@SuppressWarnings("unchecked")
public class BWServMonitorDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Must be set through setService before setTimeStampValid, which dereferences it.
     */
    private IBWStatisticsServ service;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }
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
        service.setTimeStampValid(isValid);
    }


}
