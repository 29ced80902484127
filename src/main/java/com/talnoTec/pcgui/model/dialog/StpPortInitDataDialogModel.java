/*
 * Backs a confirmation-style dialog that registers every selected STP port's AID with the node's
 * STP handler in initFromView, then has the handler run initDataStpPorts on those ports in
 * performEdit. canBeSkipped returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class StpPortInitDataDialogModel extends MultipleEntitiesDialogModel {

    STP handler;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler = this.ne.getSTP();

        // Same AID collection as the other STP port models: one per entity, filled from the last
        // index down.
        CAid[] aids = new CAid[entities.length];
        for(int i = aids.length; i-- > 0; )
            aids[i] = ((STPInstancePort)entities[i]).getAid();

        handler.setAids(aids);
    }

    @Override
    public boolean performEdit() {
        // Acts on every AID set in initFromView, so initFromView must run first.
        handler.initDataStpPorts();
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        return true;
    }
}
