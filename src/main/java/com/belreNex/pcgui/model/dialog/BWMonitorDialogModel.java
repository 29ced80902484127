/*
 * Holds one bandwidth-statistics port for a multi-entity dialog and forwards its
 * timestamp-validity flag to it. Both performEdit overloads return true without writing anything.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

@SuppressWarnings("unchecked")
public class BWMonitorDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Must be set through setPort before setTimeStampValid is called, since that method
     * dereferences it.
     */
    private IBWStatisticsPort port;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }
    public boolean performEdit() {
        // Delegates to the two-argument form with editCpe true and editCpeComm false.
        return performEdit(true, false);
    }
    public void setPort(IBWStatisticsPort port) {
        this.port = port;
    }
    public IBWStatisticsPort getPort() {
        return port;
    }

    public boolean performEdit(boolean editCpe, boolean editCpeComm) {
         return true;
    } 
    
    public void setTimeStampValid(boolean isValid) {
        port.setTimeStampValid(isValid);
    }

}
