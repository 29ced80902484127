/*
 * Model for one card in the configuration tree, supplying the arguments for its tree and title
 * labels and passing card details straight through to the card object. The constructor stores the
 * card and registers it as an agent. Tree labels get the card's AID plus an active flag from
 * SDUStatus, and title labels get the AID, the element's node configuration and its TID. The
 * remaining getters only forward to the card.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.MLxx;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

import java.util.Date;

/**
 * Manage display of alarmed status of cards for the tree and its own title
 */
public class ML50Model extends AlarmedScreenModel {
    
    private MLxx mlxx;

    
    public ML50Model(MLxx newMlxx, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ML50, newMlxx, newNetworkElement);
        // The card is stored before registration so the label methods can use it once updates
        // arrive.
        mlxx = newMlxx;
        addAgent(mlxx);
        treeLabelFormat = MessageFormatResources.ML50Model;
    }

    @Override
    public void destroy() {
        // Overridden only to make destroy public; all teardown happens in the superclass.
        super.destroy();
    }

    @Override
    public Object[] getTreeLabelArgs() {
        // The active state goes in as Integer 1 or 0 rather than a boolean, e.g. an active card
        // gives {aid, 1}.
        return new Object[] { mlxx.getAid(),
                SDUStatus.getSDUStatus(mlxx).isActive() ? new Integer(1):new Integer(0)
        };
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { mlxx.getAid(),
                mlxx.getMetaLightNE().getSystemParams().getNodeConfig(),
                mlxx.getMetaLightNE().getTID()
        };
    }

    /**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return mlxx.isEnabled();
	}

    /**
     * Returns the same fault description as getDescription.
     */
    public String getFailureDesc() { return mlxx.getFaultDescription(); }

    public CardType getCTypeConfig() { return mlxx.getCTypeConfig(); }
    public CardType getCTypeInventory() { return mlxx.getCTypeInventory(); }
    
    public Object getInventoryCType() { return mlxx.getInventoryCType(); }
    
    public String getCardSST() {return mlxx.getSST();} 
    public String getHWVersion() {return mlxx.getHWVersion();} 
    public String getPartNumber() {return mlxx.getPartNumber();} 
    public String getSerialNumber() {return mlxx.getSerialNumber();} 
    public Date getManufactureDate() {return mlxx.getManufacturingDate();} 
    public Date getLastChangeDate() {return mlxx.getLastChangeDate();} 
    public String getDescription() {return mlxx.getFaultDescription();} 
    public String getSWVersion() {return mlxx.getSWVersion();} 
    public String getBootVersion() {return mlxx.getBootVersion();} 
    public String getCLEI() {return mlxx.getCLEICode();} 
    public MACAddress getMACAddr() {return mlxx.getMACAddress();} 

    /**
     * Looks up the status again on every call instead of caching it.
     */
    public SDUStatus getML50Status() {return SDUStatus.getSDUStatus(mlxx);  }

    /**
	 * @return the active
	 */
	public boolean isActive() {
		// Reads the card's own active flag, not the SDUStatus flag used for the tree label.
		return mlxx.isActive();
	}

}
