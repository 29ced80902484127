package com.belreNex.pcgui.model.dialog;

import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.model.DialogModel;

/**
 * A model for the modal dialog that shows the current DMT PSD mask.
 */
public class DMTCurrentPSDMaskDialogModel extends DialogModel{

    
    
    /**
     * Sub-carrier counts shown per mode: 16 for VDSL2, 4 for the ADSL modes.
     */
    private static final int VDSL_SUB_CARRIERS_COUNT=16;
    private static final int ADSL_SUB_CARRIERS_COUNT=4;
    
    /**
     * get the DMT XTS Mode
     * @return the DMT XTS Mode value
     */
    public DMTXTSMode getMode(){
        // Always VDSL2, so getSubCarriesCount always returns 16.
        return DMTXTSMode.VDSL2;
    }
    
    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        // This view dialog makes no edit and reports false.
        return false;
    }

    /**
     * returns the sub carries count of the current DMTXTSMode to be displayed
     * @return integer
     */
    public int getSubCarriesCount(){
        DMTXTSMode mode=getMode();
        
        if(DMTXTSMode.VDSL2.equals(mode)){
            return VDSL_SUB_CARRIERS_COUNT;
        }
        //for Adsl and Adsl2+
        return ADSL_SUB_CARRIERS_COUNT;
    }
}
