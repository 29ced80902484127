/*
 * Supplies data for the screen of one SDU card, along with the labels for its tree node and title.
 * The constructor registers the card as a watched agent, and on elements with dual SDUs enabled it
 * also registers the card in the other slot. Most getters pass straight through to the SDU agent.
 * Labels and standby status depend on whether redundant cards are supported and whether this card
 * is active.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.SysSST;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
  * The GUI model for the SDU screen
  */
public class SDUModel extends AlarmedScreenModel 
{
    /** The agent we are monitoring */
    private SDU sdu; 
    
    public SDUModel(SDU newSdu,
                       VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.SDU,newSdu,newNetworkElement);

        sdu = newSdu;
        addAgent(sdu);
        // With dual SDUs supported and enabled, the peer card is also registered: slot 1 gives
        // slot 2, any other slot gives slot 1.
        if (metaLightNE.getIProductSupport().isSupportedDualSDU() &&
            metaLightNE.getISystemParams().isDualSDU().booleanValue())
        	addAgent(metaLightNE.getISDU(sdu.getSlotIndex() == 1?2:1));
        treeLabelFormat = MessageFormatResources.SDUModel;
    }

    protected void doAgentChanged(AgentChangeEvent event) 
    {
    	
       	super.doAgentChanged(event);
    }

    /**
      * Returns the label format for the tree node
      */
    public MessageFormat getTreeLabelFormat()
    {
    	
    	// Each call rebuilds treeLabelFormat from the resources: the redundant format when
    	// redundant cards are supported and this card is active, the plain format otherwise.
    	if (sdu.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD) &&
    		SDUStatus.getSDUStatus(sdu).isActive())
    	{
    		if (SDUStatus.getSDUStatus(sdu).isActive())
    			return(treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.Redundant.TreeLabelFormat"))); //$NON-NLS-1$
    		else
    			return(treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat"))); //$NON-NLS-1$
    	}
    		return(treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat"))); //$NON-NLS-1$
    }
	
    public Object[] getTreeLabelArgs()
    {
    	// Redundant and active gives the aid plus a localized active marker in parentheses; every
    	// other case gives the aid plus Integer 1 or 0 for the active state.
    	if (sdu.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD) &&
        		SDUStatus.getSDUStatus(sdu).isActive())
    	{
        	if (SDUStatus.getSDUStatus(sdu).isActive())
    		return new Object[] { sdu.getAid(),"("+GlobalResources.getLocalString("ConnectionStatus.Act")+")" }; //$NON-NLS-1$

        	else
        		return new Object[] { sdu.getAid() };
    	}
        return new Object[] { sdu.getAid(), 
        		SDUStatus.getSDUStatus(sdu).isActive() ?new Integer(1) : new Integer(0) };
    }
    
	public Object[] getTitleLabelArgs()
	{
		// The shortcut text is looked up under "ShortCut." followed by the aid prefix.
		String shortCut = GlobalResources.getLocalString("ShortCut." + sdu.getAid().getPrefix()); //$NON-NLS-1$
		return(new Object[] {sdu.getAid(),shortCut,metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()});
	}
    

    /**
     * Return the agent we are monitoring.
     * @return The SDU card agent.
     */
    public SDU getSDUCard()
    {
        return sdu;
    }

    /**
      * Returns true is the card is enabled.
      */
    public boolean isEnabled()
    {
        return sdu.isEnabled();
    }

    /**
      * Returns a description of the failure.
      */
    public String getFailureDesc()
    {
		return(sdu.getFaultDescription());
    }
    
    /**
    * returns the configured card type
    */
    public CardType getCTypeConfig()
    {
        return sdu.getCTypeConfig();
    }
    
    /**
    * returns the inventoried card type
    */
    public CardType getCTypeInventory()
    {
        return sdu.getCTypeInventory();
    }
    
    /**
    * Returns the Card SST
    */
    public String getCardSST()
    {
		return(sdu.getSST());
    }
    
    public boolean isSDUProtective()
    {
    	// True when the SST differs from SDUNOPROT's string; throws if the card reports no SST.
    	return(sdu.getSST().equals(SysSST.SDUNOPROT.toString()) == false);
    }
    
    public String getHWVersion() 
	{
    	return(sdu.getHWVersion());
	}
    
    public String getPartNumber()
	{
    	return(sdu.getPartNumber());
	}

    public String getSerialNumber() 
	{
    	return(sdu.getSerialNumber());
	}
    public Date getManufactureDate() 
	{
    	return(sdu.getManufacturingDate());
	}

    public Date getLastChangeDate() 
	{
    	return(sdu.getLastChangeDate());
	}
    public String getDescription() 
    {
    	return(sdu.getFaultDescription());
    }

    public String getSWVersion()
    {
    	return(sdu.getSWVersion());
    }
    public String getBootVersion() 
    {
    	return(sdu.getBootVersion());
    }
    public String getCLEI() 
    {
    	return(sdu.getCLEICode());
    }
    public MACAddress getMACAddr() 
    {
    	return(sdu.getMACAddress());
    }
    public SDUStatus getSDUStatus() 
    {
    	return(SDUStatus.getSDUStatus(sdu));
    }
    
    public SDUStatus getStandBySDUStatus()
    {
    	// If this card is active, returns the status of the other card (SDU 1 gives SDU 2,
    	// anything else SDU 1); otherwise returns the status of this card's own aid.
    	return(SDUStatus.getSDUStatus(SDUStatus.getSDUStatus(sdu).isActive()?
    			sdu.getAid()== EQPTAid.SDU(1)?EQPTAid.SDU(2):EQPTAid.SDU(1) :(Aid)sdu.getAid(),(MetaLightNE) metaLightNE));
    }

    public boolean isActive() { return(sdu.isActive());}
    
	/**
	 * SDUProtMode
	 */
	public BoolYN getSDUProt() 
	{
		// Read from the system parameters rather than the card; getProtectionMode returns the same
		// value.
		return(metaLightNE.getISystemParams().getSDUProt());
	}
	
	/**
	 * SDUProtMode
	 */
	public BoolYN getProtectionMode() 
	{
		return(metaLightNE.getISystemParams().getSDUProt());
	}
}
