/*
 * Wraps one CFM MEP for a dialog. initFromView picks up the MEP from a CFMMepView, and nearly
 * every other method reads from that MEP or forwards an action to it. The reads cover identity,
 * parent MA, priorities, direction, port, primary VID and error flags. initCFMRMep, suspend,
 * resume and refresh pass remote-MEP and NE actions straight through. initFromView must have set
 * the MEP before any other call, because none of the methods check it for null.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

public class CFMMepDialogModel extends DialogModel {

	private MetaLightPair pair;
	/**
	 * Four distinct component indexes, 0 to 3: external and internal for NE1, then external and
	 * internal for NE2.
	 */
	public static final int EXTERNAL_NE1_COMPONENT = 0;
	public static final int INTERNAL_NE1_COMPONENT = 1;
	public static final int EXTERNAL_NE2_COMPONENT = 2;
	public static final int INTERNAL_NE2_COMPONENT = 3;

	/**
	 * Set only by initFromView; every getter and action below dereferences it directly.
	 */
	private CfmMEP cfmMep;

	public String getMEPNeTID() {
		return cfmMep.getNETID();
	}

	public CfmMEP getCFMMep(){
		return  cfmMep;
	}
	
	public CFMAid getCFMMepAid() {
		return (CFMAid)cfmMep.getAid();
	}

	public CFMAid getCFMMepParent() {
		return (CFMAid)cfmMep.getMAParentAid();
	}

	public CfmMA getCFMMepParentMA() {
		return (CfmMA)cfmMep.getCFMMAParent();
	}

	public Integer getMEPLowestPrio() {
		return cfmMep.getMEPLowestPrio();
	}

	public Integer getMEPHighestPrio() {
		return cfmMep.getMEPHighestPrio();
	}

	public BoolYN getMEPCCIState() {
		return cfmMep.getMEPCCIState();
	}

	public Object getMEPCosPrio() {
		return cfmMep.getMEPCosPrio();
	}


	public CCFMDirection getMEPDirection() {
		return cfmMep.getMEPDirection();
	}


	public Integer getMEPId() {
		return cfmMep.getMEPId();
	}


	public String getMEPPort() {
		return cfmMep.getMEPPort();
	}


	public Integer getMEPPrimaryVid() {
		return cfmMep.getMEPPrimaryVid();
	}


	public BoolYN getMEPRdi() {
		return cfmMep.getMEPRdi();
	}


	public BoolYN getMEPErrMAC() {
		return cfmMep.getMEPErrMAC();
	}


	public BoolYN getMEPRMepCCM() {
		return cfmMep.getMEPRMepCCM();
	}


	public BoolYN getMEPErrCMM() {
		return cfmMep.getMEPErrCCM();
	}


	public Integer getMEPLbrCount() {
		return cfmMep.getMEPLbrCount();
	}

	@Override
	public void initFromView(ConfigView view) {
		// The MEP is taken only when the view is a CFMMepView with a selected tree node. Otherwise
		// cfmMep keeps its earlier value, which is null on a fresh model.
		if (view instanceof CFMMepView)
		{ if (((CFMMepView)view).getSelectedTreeNode() != null)
		        cfmMep = (CfmMEP)((CFMMepView)view).getCFMMep();

	    }
    // The base initialization runs in every case, after the MEP lookup.
    super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		// Nothing is sent to the MEP here; the method only reports success.
		return true;

	}

	public boolean isPortMEP(String port, CfmMA cfmMA,
			String supportedPortID) 
	{
		// The MEP answers from its parent MA's aid and supportedPortID; the port string is not
		// passed on.
		return cfmMep.isPortMep(cfmMA.getAid(), supportedPortID);
	}

	public boolean isPortMIP(String port, CFMDomain domain,
			String supportedPortID) {
		// The lookup climbs from the MEP to its parent MA, then to that MA's domain, which answers
		// for supportedPortID.
		return cfmMep.getCFMMAParent().getDomainParent().isPortMip(supportedPortID);
	}

	public void initCFMRMep() throws TL1ErrorException {
		cfmMep.initCFMRMep();
	}

	public Boolean isMaintenance() {
		return cfmMep.getMaintenance();
	}
	
	public void suspendedCFMRMep(){
		cfmMep.suspendedCFMRMep();
	}
	
	public void resumeCFMRMep(){
		cfmMep.resumeCFMRMep();
	}

	public  String getNotAvailableString() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}
	
	public MetaLightPair getPair(){
		return pair;
	}

	public void doRefreshFromNE() {
		cfmMep.refresh();
	}
}
