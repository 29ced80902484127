package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.PFU;
import com.belreNex.pcgui.model.DialogModel;

/**
 * A model for the modal dialog that configures the craft port.
 */

public class CraftConfigDialogModel extends DialogModel{
    
    /**
     * Transient and true by default, so performEdit refreshes unless told not to.
     */
    private transient boolean needRefresh = true;
    
    /**
     * get craft speed
     * @return the value 
     */
    public CraftRate getCraftRate(){
        return ne.getCommunication().getCraftRate();
    }
    
    /**
     * get craft default speed
     * @return the craft default speed
     */
    public CraftRate getDefaultCraftRate(){
        // The default craft rate is fixed at 9600 bit/s.
        return CraftRate.BitPS_9600;
    }
    
    /**
     * get craft ports enabled status
     * @return the status of craft ports
     */
    public BoolYN getCraftEnabled(){
        return ne.getCommunication().getCraftEnabled();
    }
    
    /**
     * set craft port speed
     * @param rate the desired rate
     */
    public void setCraftRate(CraftRate rate){
        ne.getCommunication().setCraftRate(rate);
    }
    
    /**
     * enable craft ports, if supported
     * @param enabled the desired craft enabled state
     */
    public void setCraftEnabled(boolean enabled){
        // Ignored quietly on NEs without the craft-enable capability.
        if (ne.isSupported(SupportItem.CRAFT_ENABLE)) {
            ne.getCommunication().setCraftEnabled(enabled);
        }
    }
    
    /**
     * set null on the subnet mask, IP address and gateway address values.
     */
    public void setProperyNull()
    {
        // Clears all three address values together so they are not sent as a partial set.
        ne.getCommunication().setSubnetMask(null);
        ne.getCommunication().setIPAddr(null);
        ne.getCommunication().setGatewayAddr(null);
    }
    
    /**
     * @return true when the connection to the NE is a serial connection
     */
    public boolean isCraftSession(){
        return ne.getPair().isSerialConnection();
    }
    
    /**
     * @return true when the session is a CPE connection
     */
    public boolean isCpeSession() {
        return ne.getSession().isCPEConnection();
    }
    
    /**
     * @return true if a PFU in this rack is inserted and enabled.
     */
    public boolean isPfuEnabled(){
        // PFUs are indexed from 1, so the loop passes i+1; empty slots return null and are
        // skipped.
        int pfuCount = ne.getPFUCount();
        for (int i = 0; i < pfuCount; i++){
            PFU pfu=ne.getPFU(i+1);
            if(pfu!=null && pfu.isEnabled()){
                return true;
            }
        }
        return false;
    }

    public CraftRate getDetectedSDUCraftRate() {
        return ne.getDetectedSDU().getDetectedSDUCraftRate();
    }
    
    public BoolYN getDetectedSDUCraft() {
        return ne.getDetectedSDU().getDetectedSDUCraft();
    }

    public CraftRate getDetectedSDUCraft2Rate() {
        return ne.getDetectedSDU().getDetectedSDUCraft2Rate();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        // needRefresh decides whether the agent update refreshes afterwards.
        ne.getCommunication().updateAgent(needRefresh);
        return true;
    }
    
    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        // The title shows the node configuration and TID.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
