package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.EthernetStatistics;
import com.belreNex.pcgui.model.DialogModel;

/**
 * Question dialog that clears Ethernet statistics; performEdit and doClearEthStatistics do the
 * same thing.
 */
public class ClearETHStatsDialogModel extends DialogModel {
    
    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }
    
    
    public boolean doClearEthStatistics() {
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }
    
    
    /**
     * Clears the CPE statistics instead of the NE Ethernet statistics.
     */
    public boolean doClearCpeStatistics() {
        EthernetStatistics.clearCPEStatistics(ne);
        return true;
    }
    
   
    /**
     * return true if this is a dialog that can be skipped on the DialogChain
     * @return true if this is a question box
     */
    public boolean canBeSkipped(){
        return true;
    }
    
    
}
