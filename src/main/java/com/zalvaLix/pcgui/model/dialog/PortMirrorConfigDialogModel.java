/*
 * Dialog model for the network element's port mirroring, plus checks of whether a port is already
 * in use elsewhere. The setters only stage a source port and the receive and transmit destination
 * ports in fields. performEdit passes all three to setMirror and returns its result. The getters
 * read the current values from the PortMirroring object fetched in initFromView, not the staged
 * ones. The is... methods search LLCF trigger strings, CFM MEPs and CFM MIPs for a given port.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PortMirroring;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class PortMirrorConfigDialogModel extends DialogModel {

	/**
	 * Blank second title parameter, and the no-trigger value that trigger strings are compared
	 * against.
	 */
	private static final String EMPTY = "";
	protected boolean isEditable;
	protected PortMirroring portMirror;
	protected CAid srcPort, srcRxDestPort, srcTxDestPort;

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.portMirror = ne.getPortMirroring();
	}

	@Override
	public boolean performEdit() {
		// Staged fields that were never set are passed as null.
		return ne.getPortMirroring().setMirror(srcPort, srcRxDestPort, srcTxDestPort);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), EMPTY};
	}

	@Override
	public boolean isEdit() {
		return isEditable;
	}

	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEditable = isEdit;
	}
	
	public void setSrcPort(CAid newValue) {
		this.srcPort = newValue;
	}
	
	public void setSrcRxDestPort(CAid newValue) {
		this.srcRxDestPort = newValue;
	}
	
	public void setSrcTxDestPort(CAid newValue) {
		this.srcTxDestPort = newValue;
	}

	public CAid getSrcPort() {
		return portMirror.getSrcPort();
	}
	
	public CAid getDestRxPort() {
		return portMirror.getDestRxPort();
	}
	
	public CAid getDestTxPort() {
		return portMirror.getDestTxPort();
	}
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	public void initL2CPPorts() {
		getMetaLightNE().getL2CP().initL2CPMacPorts();
	}
	/**
	 * The port counts as a trigger if its aid text appears inside the trigger string of the CO LAN
	 * port, of Ethernet ports 1 to getEthPortCount, or of an HSL port. indexOf makes this a
	 * substring match, not an exact compare. Any NullPointerException on the way, such as a null
	 * trigger string, makes the result false.
	 */
	public boolean isAssignedAsTrigger(CAid aid) {
		try {
			String myself = aid.toString();
		
			if (!getMetaLightNE().getCOLanPort().getLlcftrigger().equals(EMPTY)) {
				if ((getMetaLightNE().getCOLanPort().getLlcftrigger().indexOf(myself) != -1))
					return true;
			}
			
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().equals(EMPTY)) {
					if ((getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getLlcftrigger().indexOf(myself) != -1))
						return true;
				}
			}
			
			int maxhsl = getMetaLightNE().getHSLCount();
			// HSL indexes start at getFirstIndexOfHSL and run up to getHSLCount inclusive.
			for (int i=getMetaLightNE().getFirstIndexOfHSL(); i <=maxhsl; i++) {
				if (!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(EMPTY)) {
					if ((getMetaLightNE().getHSLPort(i).getLlcftrigger().indexOf(myself) != -1))
						return true;
				}
			}
		}
		catch(NullPointerException npe) {
			return false;
		}
		return false;
	}
	/**
	 * True if the port is a MEP in any CFM MA that has at least one VLAN; MAs with a null or empty
	 * VLAN list are skipped. The check inside the VLAN loop does not use the VLAN id, so one VLAN
	 * is enough for it to run.
	 */
	public boolean isPortInMep(CAid port) {
		
		getMetaLightNE().getCFMDomainSet();
	
		ICFMMA[] allMAs =getMetaLightNE().getCfmMASet().getAllCfmMA();
		if (allMAs==null)
			return false;
		
		for (int i=0;i<allMAs.length;i++)
		{
			Integer[] allVIds=allMAs[i].getCFMMaVlansListArray();
			if ((allVIds!=null) && (allVIds.length>0)){
				for (int z=0;z<allVIds.length;z++)
					if (isPortMep(allMAs[i],port.toString()))
						return true;
			}
		}
		return false;
	}
	/**
	 * Compares each MEP port of the MA with the port text, ignoring case; a null MA or a null MEP
	 * list gives false.
	 */
	public boolean isPortMep(ICFMMA cfmMA, String port) {

		if (cfmMA==null)
			return false;
		
			ICFMMep[]  allMEPs=getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if (allMEPs!=null)
				for (int i=0;i<allMEPs.length;i++)
					if (allMEPs[i].getMEPPort().equalsIgnoreCase(port))
						return true;
		return false;
	}
	
	/**
	 * Searches every CFM domain's MIP strings for one exactly equal to the port text. A null set,
	 * domain array or MIP array counts as no match, and the set is cast to CFMDomainsSet.
	 */
	public boolean isPortInMIPs(CAid port) {
		ICFMDomainsSet cfmSet =getMetaLightNE().getCFMDomainSet();
		if (cfmSet!=null)
		{
 			ICFMDomain [] domains = ((CFMDomainsSet) cfmSet).getCFMDomains();
 		      	if (domains != null) {
 		      		for (int i = 0; i < domains.length; i++) {
 		      	 
 		      			String [] mips = domains[i].getCFMMipStringArray();
 		      			if (mips!=null)
 		      			{
 		      				for(int z=0;z<mips.length;z++)
 		      				{
 		      					if (mips[z].equals(port.toString()))
 		      						return true; 
 		      				}
 		      			}	
 		      		}
 		      	}	
		}
		return false;
	}
	   
}
