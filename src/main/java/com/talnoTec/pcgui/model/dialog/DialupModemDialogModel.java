/*
 * Reads and edits the dial-up modem settings held in an element's communication object. The
 * setters change that object, and performEdit pushes the settings to the agent in one updateAgent
 * call. Defaults for craft rate and modem role are fixed constants, and the detected SDU modem
 * values come from a separate object.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.talnoTec.metalight.PFU;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.model.DialogModel;

public class DialupModemDialogModel extends DialogModel{
    
    public BoolYN getDialupModemStatus() {
        return ne.getCommunication().getDialupModemStatus();
    }

    public void setDialupModemStatus(BoolYN status) {
        ne.getCommunication().setDialupModemStatus(status);
    }

    public void setModemRole(ModemRoleType modemRole) {
        ne.getCommunication().setModemRole(modemRole);
    }
    
    public CraftRate getDefaultCraft2Rate() {
        return CraftRate.BitPS_9600;
    }
    
    public CraftRate getCraft2Rate() {
        return ne.getCommunication().getCraft2Rate();
    }
    
    public void setCraft2Rate(CraftRate rate) {
         ne.getCommunication().setCraft2Rate(rate);
    }
    
    public ModemRoleType getModelRole() {
        return ne.getCommunication().getModemRole();
    }
    
    public ModemRoleType getDefaultModelRole() {
        return ModemRoleType.NONE;
    }
    
    public BoolYN getDetectedSDUModem() {
        return ne.getDetectedSDU().getDetectedSDUModem();
    }
    
    public ModemRoleType getDetectedSDUModemRole() {
        return ne.getDetectedSDU().getDetectedSDUModemRole();
    }

    public boolean performEdit() {
        ne.getCommunication().updateAgent();
        return true;
    }

    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
    
    /**
     * Walks the PFUs numbered 1 to getPFUCount and returns true at the first enabled one. A count
     * of zero gives false, and any NullPointerException along the way, such as from a missing PFU,
     * is treated as enabled.
     */
    public boolean isPFUEnable()
    {
        try{ 
            int pfuCount = ne.getPFUCount();
            for (int i = 1;i <= pfuCount; i++) {
                PFU pfu = ne.getPFU(i);
                if(pfu.isEnabled())
                    return true;                
            }
        }
        catch (NullPointerException e)
        {
            return true;
        }
        return false;

    }
    
    /**
     * Nulls the subnet mask, IP address and gateway on the communication object without calling
     * updateAgent, which is the step performEdit performs.
     */
    public void setProperyNull() {
        ne.getCommunication().setSubnetMask(null);
        ne.getCommunication().setIPAddr(null);
        ne.getCommunication().setGatewayAddr(null);
    }
}
