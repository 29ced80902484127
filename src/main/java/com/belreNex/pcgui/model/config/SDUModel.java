package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.SysSST;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Screen model for one SDU card. With dual SDU it also tracks the card in the other slot.
 */
public class SDUModel extends AlarmedScreenModel {

	private SDU sdu;

	public SDUModel(SDU newSdu, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SDU, newSdu, newNetworkElement);
		
		sdu = newSdu;
		addAgent(sdu);
		// with dual SDU, also track the SDU in the other slot
		if (metaLightNE.getIProductSupport().isSupportedDualSDU()
				&& metaLightNE.getISystemParams().isDualSDU().booleanValue())
			addAgent(metaLightNE.getISDU(sdu.getSlotIndex() == 1 ?
											2 : 1));

		treeLabelFormat = MessageFormatResources.SDUModel;
	}

	
	/**
	 * @see ScreenModel#doAgentChanged(AgentChangeEvent) //$NON-NLS-1$
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		super.doAgentChanged(event);
	}
	/**
	 * @see com.dalmetro.pcgui.model.ScreenModel#getTreeLabelFormat()
	 */
	@Override
	public MessageFormat getTreeLabelFormat() {
		// The inner isActive check repeats the outer condition and is always true, so the outer
		// else handles both non-redundant and inactive cards.
		if (sdu.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)
				&& SDUStatus.getSDUStatus(sdu).isActive())
    		if (SDUStatus.getSDUStatus(sdu).isActive())
    		{
        		// treeLabelFormat is replaced on every call, so the format set in the constructor
        		// is never returned.
        		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.Redundant.TreeLabelFormat")); //$NON-NLS-1$
        		return treeLabelFormat;
    		}
    		else
    		{
        		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat")); //$NON-NLS-1$
        		return treeLabelFormat;
    		}
		else
        {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat")); //$NON-NLS-1$
            return treeLabelFormat;
        }
	}
	/**
	 * @see com.dalmetro.pcgui.model.ScreenModel#getTreeLabelArgs()
	 */
	@Override
	public Object[] getTreeLabelArgs() {
		// Redundant and active: the AID plus a localized "active" marker. The inner else cannot be
		// reached.
		if (sdu.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)
					&& SDUStatus.getSDUStatus(sdu).isActive())
			if (SDUStatus.getSDUStatus(sdu).isActive())
				return new Object[]
					{
					sdu.getAid(),
					"("+GlobalResources.getLocalString("ConnectionStatus.Act")+")", //$NON-NLS-2$ //$NON-NLS-1$
					};
			else
				return new Object[] { sdu.getAid() };
		// Otherwise a second argument of 1 (active) or 0 lets the format pick its wording.
		return new Object[]
		{
		sdu.getAid(),
		SDUStatus.getSDUStatus(sdu).isActive()?new Integer(1):new Integer(0)
		};
	}

	/**
	 * @see AbstractLayersScreenModel#getTitleLabelArgs() //$NON-NLS-1$
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		// The shortcut resource key is built from the AID prefix, for example "ShortCut." followed
		// by that prefix.
		String shortCut = GlobalResources.getLocalString(
				"ShortCut."+sdu.getAid().getPrefix()); //$NON-NLS-1$
		return new Object[]
		{
		sdu.getAid(),
		shortCut,
		metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	/**
	 * returns SDU Card
	 * @return SDU
	 */
	public SDU getSDUCard() {
		return sdu;
	}  

	public boolean isEnabled() {
		return sdu.isEnabled();
	}

	/**
	 * returns Failure Description Field
	 * @return String
	 */
	public String getFailureDesc() {
		return sdu.getFaultDescription();
	}  

	/**
	 * returns Config Type -read only field
	 * @return CardType
	 */
	public CardType getCTypeConfig() {
		return sdu.getCTypeConfig();
	}  

	/**
	 * returns Config Actual Type -read only field
	 * @return CardType
	 */
	public CardType getCTypeInventory() {
		return sdu.getCTypeInventory();
	}  

	/**
	 * returns Actual Card SST
	 * @return String
	 */
	public String getCardSST() {
		return sdu.getSST();
	}
    
    /**
     * @return True if the SDU action is set to Protective.
     */
    public boolean isSDUProtective () {
    	// Any SST other than SDUNOPROT counts as protective. A null SST throws
    	// NullPointerException.
    	return !sdu.getSST().
				equals(SysSST.SDUNOPROT.toString());
    }
    
	/**
	 * Get the Master HW version string.
	 */
	public String getHWVersion() {
		return sdu.getHWVersion();
	}
	  
	/**
	 * Get the Master Part Number string.
	 */
	public String getPartNumber() {
		return sdu.getPartNumber();
	}
	  
	/**
	 * Get the Master Serial Number string.
	 */
	public String getSerialNumber() {
		return sdu.getSerialNumber();
	}
	  
	/**
	 * Get the Master Manufacture Date Object.
	 */
	public Date getManufactureDate() {
		return sdu.getManufacturingDate();
	}

	/**
	 * Get the Master Last Change Date Object.
	 */
	public Date getLastChangeDate() {
		return sdu.getLastChangeDate();
	}
	/**
	 * Get the Master Description String.
	 */
	public String getDescription() {
		// Returns the fault description, the same value as getFailureDesc.
		return sdu.getFaultDescription();
	}
	
	/**
	 * Get the Master SW version string.
	 */
	public String getSWVersion() {
		return sdu.getSWVersion();
	}
	  
	/**
	 * Get the Master Boot-Rom version string.
	 */
	public String getBootVersion() {
		return sdu.getBootVersion();
	}
     
     /**
     * Get the Card CLEI Code string.
      */
	public String getCLEI() {
		return sdu.getCLEICode();
	}
	
	/**
	 * Get the SDU MAC address.
	 */
	public MACAddress getMACAddr() { return sdu.getMACAddress(); }
	
	/**
	 * Get the object instance of SDUStatus for the 
	 * current/local SDU card.
	 */
	public SDUStatus getSDUStatus() {
		return SDUStatus.getSDUStatus(sdu); }
	  
	/**
	 * Get the object instance of SDUStatus for the stand-by 
	 * SDU card.
	 */
	public SDUStatus getStandBySDUStatus() {
		// When this card is active, returns the status of the opposite SDU. Otherwise returns this
		// card's own status. The AID comparison uses ==, so it relies on EQPTAid.SDU returning the
		// same instance.
		return SDUStatus.getSDUStatus(SDUStatus.getSDUStatus(sdu).isActive() ?
				(sdu.getAid() == EQPTAid.SDU(1) ? EQPTAid.SDU(2) : EQPTAid.SDU(1)) : 
					(Aid)sdu.getAid(), 
						(MetaLightNE)metaLightNE); }
  
	/**
	 * Get the SDU card Active Status.
	 */
	public boolean isActive() { return sdu.isActive(); }

	
	/**
	 * returns an Enumeration Type coding if the SDU is in HOT STANDBY 
	 * configuration or not.
	 */
	public BoolYN getSDUProt() {
		return metaLightNE.getISystemParams().getSDUProt(); }
  
    /**
     * Returns the same value as getSDUProt.
     */
    public BoolYN getProtectionMode() {
        return metaLightNE.getISystemParams().getSDUProt(); }
}
