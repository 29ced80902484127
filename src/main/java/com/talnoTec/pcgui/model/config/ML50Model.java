/*
 * Backs the configuration screen for one card entity held as an alarmed model. The card is
 * registered as an agent on construction, and each getter delegates to it. The tree label takes
 * the card's aid and a 1 or 0 active flag from its SDU status. The title label takes the aid, the
 * node configuration and the TID.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.util.MACAddress;
import com.talnoTec.metalight.MLxx;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

import java.util.Date;

public class ML50Model extends AlarmedScreenModel
{
    private MLxx ml50;

    public ML50Model(MLxx newMl50, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.ML50, newMl50, newNetworkElement);
        ml50 = newMl50;
        // Registering the card as an agent lets its changes reach this model and its alarm
        // handling.
        addAgent(ml50);
        treeLabelFormat = MessageFormatResources.ML50Model;
    }

    /**
     * Adds nothing to the base class cleanup.
     */
    public void destroy()
    {
        super.destroy();
    }

    public Object[] getTreeLabelArgs()
    {
        // The second argument is Integer 1 when the SDU status reports active and 0 otherwise; it
        // comes from SDUStatus, not from the card's own isActive.
        return new Object[] { ml50.getAid(), SDUStatus.getSDUStatus(ml50).isActive() ? new Integer(1) : new Integer(0) };
    }

    public Object[] getTitleLabelArgs()
    {
        return new Object[] { ml50.getAid(), ml50.getMetaLightNE().getSystemParams().getNodeConfig(), ml50.getMetaLightNE().getTID() };
    }

    public boolean isEnabled()
    {
        return ml50.isEnabled();
    }

    /**
     * Returns the same fault description as getDescription.
     */
    public String getFailureDesc()
    {
        return ml50.getFaultDescription();
    }

    public CardType getCTypeConfig()
    {
        return ml50.getCTypeConfig();
    }

    public CardType getCTypeInventory()
    {
        return ml50.getCTypeInventory();
    }

    public Object getInventoryCType()
    {
        return ml50.getInventoryCType();
    }

    public String getCardSST()
    {
        return ml50.getSST();
    }

    public String getHWVersion()
    {
        return ml50.getHWVersion();
    }

    public String getPartNumber()
    {
        return ml50.getPartNumber();
    }

    public String getSerialNumber()
    {
        return ml50.getSerialNumber();
    }

    public Date getManufactureDate()
    {
        return ml50.getManufacturingDate();
    }

    public Date getLastChangeDate()
    {
        return ml50.getLastChangeDate();
    }

    public String getDescription()
    {
        return ml50.getFaultDescription();
    }

    public String getSWVersion()
    {
        return ml50.getSWVersion();
    }

    public String getBootVersion()
    {
        return ml50.getBootVersion();
    }

    public String getCLEI()
    {
        return ml50.getCLEICode();
    }

    public MACAddress getMACAddr()
    {
        return ml50.getMACAddress();
    }

    /**
     * Derives the status from the card on each call through SDUStatus.
     */
    public SDUStatus getML50Status()
    {
        return SDUStatus.getSDUStatus(ml50);
    }


    /**
     * Reads the card's own active flag, which is separate from the SDU status used for the tree
     * label.
     */
    public boolean isActive()
    {
        return ml50.isActive();
    }
}
