package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.model.DialogModel;

/**
 * model for clock source switch dialog
 */
public class ClockSwitchDialogModel extends DialogModel{
    
    /**
     * Null until setTargetReference is called; performEdit passes whatever is held.
     */
    private TimingReference reference;
    
    /**
     * set Timing on the selected reference
     * @param reference the reference to switch to
     */
    public void setTargetReference(TimingReference reference){
        this.reference=reference;
    }
    
    /**
     * get the current selected
     * @return current selected source
     */
    public TimingReference getSelected(){
        // These getters assume ne is a COMetaLightNE and throw ClassCastException otherwise.
        return  ((COMetaLightNE)ne).getClock().getSelected();
    }
    
    /**
     * get the primary timing source
     * @return the Primary source id
     */
    public CAid getPrimarySource(){
        return ((COMetaLightNE)ne).getClock().getPrimarySource();
    }
    
    /**
     * get the secondary timing source
     * @return the secondary source id
     */
    public CAid getSecondarySource(){
        return ((COMetaLightNE)ne).getClock().getSecondarySource();
    }

    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        ((COClock)ne.getClock()).switchTo(reference);
        // Always reports success; a failed switch is not reported here.
        return true;
    }
}
