/*
 * Holds a port-mirroring edit for a dialog: the setters stage a source port and its receive and
 * transmit destination ports, and performEdit sends all three in one setMirror call and returns
 * its result. The getters instead read the mirroring object captured in initFromView, so they show
 * the current configuration rather than the staged values, and they need initFromView to have run
 * first. The remaining checks report whether a port is already used elsewhere: named in an LLCF
 * trigger string, present as a MEP port of an MA that has VLANs, or listed as a MIP of a CFM
 * domain.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PortMirroring;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class PortMirrorConfigDialogModel extends
			DialogModel{
	
	/**
	 * Compared against trigger strings to skip unset ones, and also passed as the second title
	 * parameter.
	 */
	private static final String EMPTY = "";
	/**
	 * Edit flag read and written only through isEdit and setIsEdit.
	 */
	protected boolean isEditable;
	/**
	 * Staged values from the setters; performEdit sends them, and the getters never read them
	 * back.
	 */
	protected CAid srcPort;
	protected CAid srcRxDestPort;
	protected CAid srcTxDestPort;
	/**
	 * Snapshot taken in initFromView; the three getters call through it, so they throw
	 * NullPointerException if it was never set.
	 */
	protected PortMirroring portMirror;

	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		portMirror = ne.getPortMirroring();
	}

	@Override
	public boolean performEdit() {
		// Fetches the mirroring object again instead of using portMirror, and returns the boolean
		// from setMirror as the outcome of the edit.
		return ne.getPortMirroring().setMirror(srcPort,srcRxDestPort,srcTxDestPort);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(),EMPTY};
	}

	@Override
	public boolean isEdit() {
		return isEditable;
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		isEditable = isEdit;
	}

	public void setSrcPort(CAid newValue) {
		srcPort = newValue;
	}
	
	public void setSrcRxDestPort(CAid newValue) {
		srcRxDestPort = newValue;
	}
	
	public void setSrcTxDestPort(CAid newValue) {
		srcTxDestPort = newValue;
	}

	/**
	 * Reads from the snapshot, not from the value given to setSrcPort.
	 */
	public CAid getSrcPort() {
		return  portMirror.getSrcPort();
	}

	public CAid getDestRxPort() {
		return portMirror.getDestRxPort();
	}

	public CAid getDestTxPort() {
		return portMirror.getDestTxPort();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	public void refreshL2CPPorts() {
		getMetaLightNE().getL2CP().refreshL2CPMacPorts();
	}
	
	/**
	 * Returns true when the text of aid occurs anywhere inside the LLCF trigger string of the CO
	 * LAN port, any Ethernet port or any HSL port. Matching is by substring, so an aid whose text
	 * is part of a longer name in a trigger list also counts. A NullPointerException from any
	 * lookup makes the answer false.
	 */
	public boolean isAssignedAsTrigger(CAid aid) {
		try {
			String myself = aid.toString();
			
			if ((!getMetaLightNE().getCOLanPort().getLlcftrigger().equals(EMPTY)) && getMetaLightNE().getCOLanPort().getLlcftrigger().indexOf(myself) != -1)
				return true;
			int maxEth = getMetaLightNE().getEthPortCount();
			// Ethernet ports are numbered from 1, so index i maps to Eth(i + 1): with 4 ports the
			// loop checks Eth(1) through Eth(4).
			for (int i = 0; i < maxEth; i++)
				if ((!getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().equals(EMPTY)) && 
						getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getLlcftrigger().indexOf(myself) != -1) {
					return true;
				}
			
			int maxhsl = getMetaLightNE().getHSLCount();
			// HSL numbering starts at getFirstIndexOfHSL and the bound is inclusive, so the count
			// is used as the last index.
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++)
				if ((!getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(EMPTY)) && 
						getMetaLightNE().getHSLPort(i).getLlcftrigger().indexOf(myself) != -1) {
					return true;
				}
			
			return false;
		}
		catch(NullPointerException e) {return false;}
	}
	
	/**
	 * Walks every MA and, for each one with at least one VLAN, asks isPortMep whether the port is
	 * one of its MEP ports; MAs with a null or empty VLAN list are skipped, and a null entity
	 * array gives false.
	 */
	public boolean isPortInMep(CAid port) {
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if (allMAs == null) return false;
		for (int i = 0; i < allMAs.length; i++)
		{
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if ((allVIds != null) && (allVIds.length > 0)) 
			{
				for (int z = 0; z < allVIds.length; z++)
				if (isPortMep(ma, port.toString())) 
				{
					return true;
				}
			}
		}		
		return false;	
	}
		
	/**
	 * Compares port case-insensitively against the MEP port of each MEP in the MA; a null MA, an
	 * MA without a parent domain, or a null MEP list gives false.
	 */
	public boolean isPortMep(ICFMMA cfmMA, String port) {
		if (cfmMA == null) return false;
		ICFMDomain domain = cfmMA.getDomainParent();
		if (domain != null) 
		{
			ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if (allMEPs != null) {
				for (int i = 0; i < allMEPs.length; i++) 
				{
					if (allMEPs[i].getMEPPort().equalsIgnoreCase(port)) return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks for an exact, case-sensitive match of the port text in every domain's MIP list; a null
	 * domain set, entity array or MIP list just adds no match.
	 */
	public boolean isPortInMIPs (CAid port) {
		ICFMDomainsSet cfmSet = getMetaLightNE().getCFMDomainSet();
		if (cfmSet != null) {
			IAgentEntity[] domains = cfmSet.getEntities();
			
			if (domains != null) {
				for (int i = 0; i < domains.length; i++) {
					ICFMDomain domain = (ICFMDomain)domains[i];
					String[] mips = domain.getCFMMipStringArray();
					if (mips != null) {
						for (int z = 0; z < mips.length; z++) {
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
