/*
 * Shows read-only details of an ERPS ring. initFromView keeps the ring selected in an
 * ErpsRingView, and the getters return its guard, hold-off, east and west links, ring id and SST.
 * performEdit returns false and writes nothing. The getters need a ring to have been stored, or
 * they throw.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ErpsRingView;

/**
 * {@link ErpsRingDetailsDialogModel} provides the details of the ERPS ring selected in the view.
 */

public class ErpsRingDetailsDialogModel extends DialogModel {
    private ERPSRing erpsRing;

    public ErpsRingDetailsDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Other view types, or an empty selection, leave erpsRing unchanged, which is null on a
        // new instance.
        if (view instanceof ErpsRingView)
            if (((ErpsRingView) view).getSelectedErpsRing() != null) {

                this.erpsRing = ((ErpsRingView) view).getSelectedErpsRing();
            }
        super.initFromView(view);
    }

    public boolean performEdit() {
        return false;
    }


    public Integer getGuard() {
        return erpsRing.getGuard();
    }


    public Integer getHoldOff() {
        return erpsRing.getHoldOff();
    }


    public CAid getEastLink() {
        return erpsRing.getEastLink();

    }


    public CAid getWestLink() {
        return erpsRing.getWestLink();
    }

    public String getErpsRingId() {
        return erpsRing.getErpsRingId();
    }


    public String getSST() {
        return erpsRing.getSST();
    }


}
