package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.STP;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * contains the data and logic behind the STP port init data dialog.
 */
public class StpPortInitDataDialogModel extends MultipleEntitiesDialogModel {

    STP handler;

    /**
     * initialize the model from the view there are no values in the view.
     *
     * @param view - view
     */
    @Override
    public void initFromView(ConfigView view) {

        super.initFromView(view);
        // Shares the network element's STP object; the AIDs set here pick the ports to reset.
        handler = ne.getSTP();
        CAid[] aids = new CAid[entities.length];
        for (int i = aids.length; i-- > 0;) {
            aids[i] = ((STPInstancePort) entities[i]).getAid();
        }
        handler.setAids(aids);
    }

    /**
     * perform the edit that was done by the user in the view.
     *
     * @return true if the edit succeeded, false if it failed.
     */
    @Override
    public boolean performEdit() {
        // Runs the init on all AIDs set in initFromView and always reports success.
        handler.initDataStpPorts();
        return true;
    }

    /**
     * Override to return true.
     *
     * @return true
     */
    @Override
    public boolean canBeSkipped() {
        return true;
    }
}
