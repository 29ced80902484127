package com.zalvaLix.pcgui.model.config;

import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.MLxx;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SDUStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

import java.util.Date;

/**
 * The ML50Model is the Screen Model of the ML-50 Screen of the ConfigPanel.
 * It contains and manages a reference to the ML-50 information that is contained in
 * the MLxx entity of the Network Element.
 * The ML-50LCView Object creates an instance of a JPanel (presentation logic).<BR><BR>
 * <CODE>Enabled</CODE> and <CODE>C-Type in Configuration</CODE> and <CODE>C-Type in Inventory</CODE>
 * and <CODE>Status</CODE> and <CODE>Failure</CODE> and <CODE>Failure Description</CODE>
 * and <CODE>HW Version</CODE> and <CODE>Part Number</CODE> and <CODE>Serial Number</CODE>
 * and <CODE>Manufacturing Date</CODE> and <CODE>Last Change Date</CODE>
 * and <CODE>Description</CODE> and <CODE>SW Version</CODE> and <CODE>Boot Version</CODE>
 * and <CODE>CLEI</CODE> and <CODE>MAC Address</CODE>  
 * 
 */

public class ML50Model extends AlarmedScreenModel{
	
	private MLxx mlxx;
	
	/**
	 * C'tor - Calls 
	 * <CODE>MLxx.addAgentChangeListener()</CODE> and sets the treeLabelFormat with a
	 * values form the ResourceBundle.
	 * @param newMlxx					the MLxx
	 * @param newNetworkElement	the network element
	 */

	public ML50Model(MLxx newMlxx, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ML50,newMlxx,newNetworkElement);
		mlxx = newMlxx;
		// destroy() removes this listener, so every construction must be paired with destroy().
		mlxx.addAgentChangeListener(this); 
		treeLabelFormat=MessageFormatResources.ML50Model;
	}
	
	/**
	 * Unregisters itself as an <CODE>AgentChangeListener</CODE> of the MLxx and of the 
	 * NE's MLxx, then calls super.destroy().
	 */
	 
	public void destroy() {
		if(mlxx!=null)
			mlxx.removeAgentChangeListener(this);
		// Also removes the listener from the NE's own MLxx, which can be a different object from
		// the one passed in, but only while mlxx is still set.
		if ((MetaLightNE)getMetaLightNE()!=null && mlxx!=null){
			if (((MetaLightNE)getMetaLightNE()).getMLxx()!=null)
				((MetaLightNE)getMetaLightNE()).getMLxx().removeAgentChangeListener(this);
		} 
		super.destroy();
	}
		
	/**
	 * Overridden - Calls <CODE>MLxx.refresh()</CODE> in order to collect the latest ML-50 status
	 * information from the Network Element. This method is called when the user requested for
	 * refresh by pressing the associated button from this card, or from the other Screen View button
	 * (that refresh the view by refreshing the other configuration cards as well).
	 */
	public void doRefreshFromNE() {
		mlxx.refresh();
	}
	
	/**
	 * Overridden - The treeLabel format shows the aid and the Status properties - an integer 1 is used 
	 * as an extra argument the ML-50 status is Active - integer 0 otherwise.
	 * @return	an array of Objects representing the arguments to the treeLabel MessageFormat. 
	 */
	public Object[] getTreeLabelArgs() {
		// The second argument is 1 when the SDU status is active and 0 otherwise, for choice
		// formatting in the tree label.
		return new Object[]{mlxx.getAid()
				,SDUStatus.getSDUStatus(mlxx).isActive() ? new Integer(1) : new Integer(0)};
	}
	
	/**
	 * Overridden - The view title label shows the Aid, NodeConfig and TID properties.
	 * @return	an array of Objects representing the arguments to the title MessageFormat. 
	 */


	public Object[] getTitleLabelArgs() {
		// Arguments for the title MessageFormat: aid, node configuration, then TID.
		return new Object[]{mlxx.getAid()
				,mlxx.getMetaLightNE().getSystemParams().getNodeConfig()
				,mlxx.getMetaLightNE().getTID()
				};
	}

	public boolean isEnabled() {
	 	return mlxx.isEnabled();
	}

	public String getFailureDesc() {
	 	return mlxx.getFaultDescription();
	}

	public CardType getCTypeConfig() {
	 	return mlxx.getCTypeConfig();
	}

	public CardType getCTypeInventory() {
	 	return mlxx.getCTypeInventory();
	}

	public String getCardSST() {
	 	return mlxx.getSST();
	}

	public String getHWVersion() {
	 	return mlxx.getHWVersion();
	}

	public String getPartNumber() {
	 	return mlxx.getPartNumber();
	}

	public String getSerialNumber() {
	 	return mlxx.getSerialNumber();
	}

	public Date getManufactureDate() {
	 	return mlxx.getManufacturingDate();
	}

	public Date getLastChangeDate() {
	 	return mlxx.getLastChangeDate();
	}

	/**
	 * Returns the fault description, the same value as getFailureDesc().
	 */
	public String getDescription() {
	 	return mlxx.getFaultDescription();
	}

	public String getSWVersion() {
	 	return mlxx.getSWVersion();
	}

	public String getBootVersion() {
	 	return mlxx.getBootVersion();
	}

	public String getCLEI() {
	 	return mlxx.getCLEICode();
	}

	public MACAddress getMACAddr() {
	 	return mlxx.getMACAddress();
	}

	public SDUStatus getML50Status() {
	 	return SDUStatus.getSDUStatus(mlxx);
	}
	
	/**
	 * Reads the MLxx active flag directly, whereas the tree label uses SDUStatus; the two may
	 * differ.
	 */
	public boolean isActive() {
		return mlxx.isActive();
	} 
}
