/*
 * Switches an NE's CES clock to a chosen DSx1 timing reference. The getters cast ne to
 * COMetaLightNE and read the clock's selection, its primary and secondary sources with their OK
 * flags, and its status. setTargetReference must run before performEdit, which passes the held
 * reference to switchTo.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.model.DialogModel;

/**
 ** CES Clock Switch Dialog Model
 */
public class CesClockSwitchDialogModel  extends DialogModel {
    /**
     * Null until setTargetReference is called; performEdit passes whatever value is held.
     */
    private DSx1TimingReference reference;
    public void setTargetReference(DSx1TimingReference reference){
        this.reference=reference;
    }
    public TimingReference getSelected(){
        return ((COMetaLightNE)ne).getCesClock().getSelected();
    }
    public CAid getPrimarySource(){
        return ((COMetaLightNE)ne).getCesClock().getPrimarySource();
    }
    public CAid getSecondarySource(){
        return ((COMetaLightNE)ne).getCesClock().getSecondarySource();
    }
    public Boolean getPrimaryOK(){
        return ((COMetaLightNE)ne).getCesClock().getPrimaryOK();
    }
    public Boolean getSecondaryOK(){
        return ((COMetaLightNE)ne).getCesClock().getSecondaryOK();
    }
    public CESStatus getStatus(){
        return ((COMetaLightNE)ne).getCesClock().getStatus();
    }
    @Override
    public boolean performEdit() {
        ne.getCesClock().switchTo(reference);
        return true;
    }
}
