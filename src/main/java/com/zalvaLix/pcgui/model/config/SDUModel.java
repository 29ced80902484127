/*
 * Models one SDU card for its configuration screen, exposing its inventory, software and status
 * fields by delegating to the SDU. The model also listens to the SDU in the other slot, so a
 * change on either card of the pair reaches this screen. Active or standby state drives the tree
 * label argument and the choice of which card's status getStandBySDUStatus reports.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.metalight.logic.SDUStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

import java.util.Date;

/**
 * Contains the model for the SDU Screen.
*/

public class SDUModel extends AlarmedScreenModel
{

    /**The metalight sdu contained in this screen model**/
    private SDU sdu;

    public SDUModel(SDU newSdu,
                    VersionNetworkElement newNetworkElement) 
    {
	    super(ConfigViewTypeSpecifier.SDU, newSdu, newNetworkElement);
        sdu = newSdu;
        // The peer is chosen by slot: slot 1 pairs with slot 2, and any other slot index pairs
        // with slot 1.
        sdu.addAgentChangeListener(this);
        ((MetaLightNE) getMetaLightNE()).getSDU (sdu.getSlotIndex() == 1 ? 2 : 1).addAgentChangeListener(this);
        treeLabelFormat = MessageFormatResources.SDUModel;
    }

    public void destroy() 
    {
        if(sdu != null)
        {
		sdu.removeAgentChangeListener(this);
	}
	// Removes the peer-slot listener added in the constructor, choosing the peer with the same
	// slot rule.
	if(((MetaLightNE) getMetaLightNE()) != null && sdu!=null && ((MetaLightNE) getMetaLightNE()).getSDU (sdu.getSlotIndex())!=null)
        {
		 ((MetaLightNE) getMetaLightNE()).getSDU (sdu.getSlotIndex() == 1 ? 2 : 1).removeAgentChangeListener(this);
	}
	 
        super.destroy();
    }

    public void doRefreshFromNE()
    { sdu.refresh(); }

    /**
     * The second argument is 1 when the card is active and 0 otherwise, giving the label format a
     * numeric choice.
     */
    public Object[] getTreeLabelArgs()
    {return new Object[]{sdu.getAid(),SDUStatus.getSDUStatus(sdu).isActive()? new Integer(1):new Integer(0)};
}
	
    /**
     * Retrieves the label arguments representing the screen
     * @return The label arguments
     */
    public Object[] getTitleLabelArgs()
    {
	    // The short name comes from the resource key "ShortCut." followed by the card's aid
	    // prefix.
	    String shortCut = GlobalResources.getLocalString("ShortCut."+sdu.getAid().getPrefix());

	    return new Object [] {sdu.getAid(), 
				  shortCut,
				  ((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(),
				  ((MetaLightNE)getMetaLightNE()).getTID()};
    }

    public boolean isEnabled()
    {return sdu.isEnabled();}
    
    public String getFailureDesc()
    {
	return sdu.getFaultDescription();
    }
    
    public CardType getCTypeConfig()
    {return sdu.getCTypeConfig();}

    public CardType getCTypeInventory()
    {return sdu.getCTypeInventory();}

    public String getCardSST()
    { return sdu.getSST();}
    
    public String getHWVersion()
    { return sdu.getHWVersion(); }

    public String getPartNumber()
    { return sdu.getPartNumber();}

    public String getSerialNumber()
    { return sdu.getSerialNumber();}

    public Date getManufactureDate()
    { return sdu.getManufacturingDate();}

    public Date getLastChangeDate()
    { return sdu.getLastChangeDate();}
    
    /**
     * Returns the fault description, the same value as getFailureDesc.
     */
    public String getDescription() 
    { return sdu.getFaultDescription();}

    public String getSWVersion() 
    {return sdu.getSWVersion();}

    public String getBootVersion() 
    {return sdu.getBootVersion();}

    public String getCLEI() 
    {return sdu.getCLEICode(); }

    public MACAddress getMACAddr() 
    {return sdu.getMACAddress();}

    public SDUStatus getSDUStatus() 
    {return SDUStatus.getSDUStatus(sdu);}
    
    /**
     * If this card is active, the other card's status is returned: SDU(1) maps to SDU(2), and
     * anything else to SDU(1). If this card is not active, its own status is returned.
     */
    public SDUStatus getStandBySDUStatus() 
    {return SDUStatus.getSDUStatus(SDUStatus.getSDUStatus(sdu).isActive()? (sdu.getAid() == EQPTAid.SDU (1) ? EQPTAid.SDU(2) : EQPTAid.SDU(1)) : (Aid) sdu.getAid(), (MetaLightNE) getMetaLightNE());}

    public boolean isActive()
    { return sdu.isActive();}

    public BoolYN getSDUProt()
    { return ((MetaLightNE)getMetaLightNE()).getSystemParams().getSDUProt(); }

    /**
     * Returns the same system parameter as getSDUProt.
     */
    public BoolYN getProtectionMode()
    { return ((MetaLightNE)getMetaLightNE()).getSystemParams().getSDUProt(); }
} // end of SDUModel
