/*
 * Backs a dialog that shows a single MEP. initFromView stores the MEP selected in CFMMepView, and
 * the getters forward to it. The CCM remote-MEP init, suspend and resume calls and the refresh are
 * passed to the same MEP. performEdit changes nothing and returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

public class CFMMepDialogModel extends DialogModel {

	private MetaLightPair pair;

	public static final int	EXTERNAL_NE1_COMPONENT=	0; 
	public static final int INTERNAL_NE1_COMPONENT=	1;
	public static final int EXTERNAL_NE2_COMPONENT=	2;
	public static final int INTERNAL_NE2_COMPONENT=	3;

	/**
	 * Null until initFromView finds a selected tree node; until then the getters throw
	 * NullPointerException.
	 */
	private CfmMEP cfmMep;

	public String getMEPNeTID() {
		return cfmMep.getNETID();
	}

	public CfmMEP getCFMMep() {
		return cfmMep;
	}

	/**
	 * returning the Aid for MEP
	 */
	public CFMAid getCFMMepAid(){
		return (CFMAid) cfmMep.getAid();
	}
	
	/**
	 * returning the parent CFM MA AID
	 */
	public CFMAid getCFMMepParent() {
		return (CFMAid) cfmMep.getMAParentAid();
	}

	/**
	 * return the cfm ma parent
	 */
	public CfmMA getCFMMepParentMA() {
		return (CfmMA) cfmMep.getCFMMAParent();
	}

	/**
	 * return the lowest priority of MEP
	 */
	public Integer getMEPLowestPrio() {
		return this.cfmMep.getMEPLowestPrio();
	}

	/**
	 * return the highest priority of MEP
	 */
	public Integer getMEPHighestPrio() {
		return this.cfmMep.getMEPHighestPrio();
	}

	public BoolYN getMEPCCIState() {
		return this.cfmMep.getMEPCCIState();
	}

	public Object getMEPCosPrio() {
		return this.cfmMep.getMEPCosPrio();
	}

	public CCFMDirection getMEPDirection() {
		return this.cfmMep.getMEPDirection();
	}

	public Integer getMEPId() {
		return this.cfmMep.getMEPId();
	}

	public String getMEPPort() {
		return this.cfmMep.getMEPPort();
	}

	public Integer getMEPPrimaryVid() {
		return this.cfmMep.getMEPPrimaryVid();
	}

	public BoolYN getMEPRdi() {
		return this.cfmMep.getMEPRdi();
	}

	public BoolYN getMEPErrMAC() {
		return this.cfmMep.getMEPErrMAC();
	}

	public BoolYN getMEPRMepCCM() {
		return this.cfmMep.getMEPRMepCCM();
	}

	public BoolYN getMEPErrCMM() {
		return this.cfmMep.getMEPErrCCM();
	}

	public Integer getMEPLbrCount() {
		return this.cfmMep.getMEPLbrCount();
	}

	@Override
	public void initFromView(ConfigView configView) {

		// View CFMMepView
		if (configView instanceof CFMMepView) {
			// The MEP is taken only when a tree node is selected, so an earlier MEP is kept
			// otherwise.
			if (((CFMMepView) configView).getSelectedTreeNode() != null) {
				cfmMep = (CfmMEP) ((CFMMepView) configView).getCFMMep();
			}
		}
		super.initFromView(configView);
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	public boolean isPortMEP(String port, CfmMA cfmMA, String portParent) {
		// The answer comes from the MEP, using the given MA's AID and the parent port.
		return cfmMep.isPortMep(cfmMA.getAid(), portParent);
	}

	public boolean isPortMIP(String key, CFMDomain cfmDomain, String portParent) {
		// Walks from the MEP to its MA and then to the domain, and asks the domain whether the
		// parent port holds a MIP.
		return cfmMep.getCFMMAParent().getDomainParent().isPortMip(portParent);
	}

	/**
	 * TL1 errors from the MEP reach the caller.
	 */
	public void initCFMRMep() throws TL1ErrorException {
		cfmMep.initCFMRMep();
	}
	
	public Boolean isMaintenance(){
		return this.cfmMep.getMaintenance();
	}
	public void suspendedCFMRMep() {
		cfmMep.suspendedCFMRMep();
	}
	public void resumeCFMRMep() {
		cfmMep.resumeCFMRMep();
	}
	public String getNotAvailableString() {
		// Looks up the localized text by its resource key.
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}

	public MetaLightPair getPair() {
		return pair;
	}

	public void doRefreshFromNE() {
		cfmMep.refresh();   		
	}
}
