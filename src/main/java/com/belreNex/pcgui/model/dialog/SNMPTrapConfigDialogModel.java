/*
 * Stages SNMP trap enable flags and the trap source OID for one element and applies them in one
 * pass. initFromView must run first to bind snmp; until then every getter, support check and
 * performEdit dereferences null. Setters only store values in fields, while getters read the live
 * SNMP object, so they show the element's current state until the edit is applied. performEdit
 * always writes the source OID and seven base flags. It writes the CFM, DSX1 and alarm flags each
 * behind its own support check, and the extended group only when extended traps are supported,
 * with the SHDSL and EFM-CU subsets further gated by SupportItem, then calls updateAgent once.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.SNMP;
import com.belreNex.mlenum.SnmpTrapSourceOid;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SNMPTrapConfigDialogModel extends DialogModel 
{
	/**
	 * Pending flags, all null until their setters run; performEdit passes whatever is stored, null
	 * included, for every flag its support checks let through.
	 */
	private transient BoolYN linkUpDownTrap;
	private transient BoolYN coldStartTrap;
	private transient BoolYN warmStartTrap;
	private transient BoolYN authenticationFailureTrap;
	private transient BoolYN entConfigChangeTrap;
	private transient BoolYN newRootTrap;
	private transient BoolYN topologyChangeTrap;
	/**
	 * Written only when extended traps and EFM_CU_MIB are both supported.
	 */
	private transient BoolYN efmCuLowRateCrossingTrap;
	private transient BoolYN efmCuPmeLineAtnCrossingTrap;
	private transient BoolYN efmCuPmeSnrMgnCrossingTrap;
	private transient BoolYN efmCuPmeDeviceFaultTrap;
	/**
	 * These three are written whenever extended traps are supported, independent of either MIB
	 * check.
	 */
	private transient BoolYN entStateOperEnabledTrap;
	private transient BoolYN entStateOperDisabledTrap;
	private transient BoolYN dot3OamNonThresholdEventTrap;
	/**
	 * Written only when extended traps and SHDSL_MIB are both supported.
	 */
	private transient BoolYN hdsl2ShdslLoopAttenCrossingTrap;
	private transient BoolYN hdsl2ShdslSNRMarginCrossingTrap;
	private transient BoolYN hdsl2ShdslPerfESThreshTrap;
	private transient BoolYN hdsl2ShdslPerfSESThreshTrap;
	private transient BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;
	private transient BoolYN hdsl2ShdslPerfLOSWSThreshTrap;
	private transient BoolYN hdsl2ShdslPerfUASThreshTrap;
	private transient BoolYN hdsl2ShdsldeviceFaultTrap;
	private transient BoolYN hdsl2ShdslnoNeighborPresentTrap;
	/**
	 * Written first and unconditionally by performEdit.
	 */
	private transient SnmpTrapSourceOid trapSourceOid;
	/**
	 * Each of these three is gated by its own support query, not by the extended-traps check.
	 */
	private transient BoolYN cfmFltAlarm;
	private transient BoolYN dsx1StatsChange;
	private transient BoolYN dalmetroAlarm;
	/**
	 * Bound from ne in initFromView; no other method assigns it.
	 */
	private transient SNMP snmp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		snmp = ne.getSNMP();
	}
	
	@Override
	public boolean performEdit() {
		snmp.setTrapSourceOid(trapSourceOid);
		snmp.setAuthenticationFailureTrap(authenticationFailureTrap);
		snmp.setLinkUpDownTrap(linkUpDownTrap);
		snmp.setWarmStartTrap(warmStartTrap);
		snmp.setColdStartTrap(coldStartTrap);
		snmp.setEntConfigChangeTrap(entConfigChangeTrap);
		snmp.setNewRootTrap(newRootTrap);
		snmp.setTopologyChangeTrap(topologyChangeTrap);
		// Example: if the element reports no CFM trap support, a value given to setCfmFltAlarm is
		// dropped and never reaches snmp.
		if (isCfmTrapsSupported())
			snmp.setCfmFltAlarm(cfmFltAlarm);
		
		if (isDsx1StatsChangeTrapsSupported())
			snmp.setDsx1StatsChange(dsx1StatsChange);

		if (isDalmetroAlarmTrapsSupported())
			snmp.setDalmetroAlarm(dalmetroAlarm);

		// Example: extended supported, SHDSL_MIB not, EFM_CU_MIB yes: the four EFM-CU flags and
		// the three flags below are written, and the nine SHDSL flags are skipped.
		if (isExtendedTrapsSupported()) {
			// isSupported is inherited from DialogModel and is evaluated per call.
			if (isSupported(SupportItem.SHDSL_MIB)) {
				snmp.setHdsl2ShdslSNRMarginCrossingTrap(hdsl2ShdslSNRMarginCrossingTrap);
				snmp.setHdsl2ShdslPerfESThreshTrap(hdsl2ShdslPerfESThreshTrap);
				snmp.setHdsl2ShdslPerfSESThreshTrap(hdsl2ShdslPerfSESThreshTrap);
				snmp.setHdsl2ShdslPerfCRCanomaliesThreshTrap(hdsl2ShdslPerfCRCanomaliesThreshTrap);
				snmp.setHdsl2ShdslPerfLOSWSThreshTrap(hdsl2ShdslPerfLOSWSThreshTrap);
				snmp.setHdsl2ShdslPerfUASThreshTrap(hdsl2ShdslPerfUASThreshTrap);
				snmp.setHdsl2ShdsldeviceFaultTrap(hdsl2ShdsldeviceFaultTrap);
				snmp.setHdsl2ShdslnoNeighborPresentTrap(hdsl2ShdslnoNeighborPresentTrap);
				snmp.setHdsl2ShdslLoopAttenCrossingTrap(hdsl2ShdslLoopAttenCrossingTrap);
			}
			if (isSupported(SupportItem.EFM_CU_MIB)) {
				snmp.setEfmCuLowRateCrossingTrap(efmCuLowRateCrossingTrap);
				snmp.setEfmCuPmeLineAtnCrossingTrap(efmCuPmeLineAtnCrossingTrap);
				snmp.setEfmCuPmeSnrMgnCrossingTrap(efmCuPmeSnrMgnCrossingTrap);
				snmp.setEfmCuPmeDeviceFaultTrap(efmCuPmeDeviceFaultTrap);
			}
			snmp.setEntStateOperEnabledTrap(entStateOperEnabledTrap);
			snmp.setEntStateOperDisabledTrap(entStateOperDisabledTrap);
			snmp.setDot3OamNonThresholdEventTrap(dot3OamNonThresholdEventTrap);
		}
		// Single agent update after all gated setters, so skipped groups are simply left as they
		// were on the element.
		snmp.updateAgent();
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	/**
	 * These support queries are the same ones performEdit consults, so a caller can use them to
	 * tell which staged values will actually be written.
	 */
	public boolean isExtendedTrapsSupported() {
		return snmp.isExtendedTrapsSupported();
	}

	public boolean isCfmTrapsSupported() {
		return snmp.isCfmTrapsSupported();
	}

	public boolean isDsx1StatsChangeTrapsSupported() {
		return snmp.isDsx1StatsChangeTrapsSupported();
	}

	public boolean isDalmetroAlarmTrapsSupported() {
		return snmp.isDalmetroAlarmTrapsSupported();
	}

	public void setTrapSourceOid(SnmpTrapSourceOid newTrapSourceOid) {
		trapSourceOid = newTrapSourceOid;		
	}

	/**
	 * Reads the live SNMP value, not trapSourceOid, so a value passed to setTrapSourceOid is not
	 * visible here before performEdit.
	 */
	public SnmpTrapSourceOid getTrapSourceOid() {
		return snmp.getTrapSourceOid();
	}
	
	/**
	 * Stores into linkUpDownTrap, which performEdit hands to setLinkUpDownTrap; the public names
	 * say link-up only.
	 */
	public void setLinkUpTrap(BoolYN newLinkUpTrap) {
		linkUpDownTrap = newLinkUpTrap;		
	}

	/**
	 * Reads getLinkUpDownTrap on the live object, the same setting setLinkUpTrap stages.
	 */
	public BoolYN getLinkUpTrap() {
		return snmp.getLinkUpDownTrap();
	}

	public void setColdStartTrap(BoolYN newColdStartTrap) {
		coldStartTrap = newColdStartTrap;		
	}

	public BoolYN getColdStartTrap() {
		return snmp.getColdStartTrap();
	}

	public void setWarmStartTrap(BoolYN newWarmStartTrap) {
		warmStartTrap = newWarmStartTrap;		
	}

	public BoolYN getWarmStartTrap() {
		return snmp.getWarmStartTrap();
	}

	public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap) {
		authenticationFailureTrap = newAuthenticationFailureTrap;		
	}

	public BoolYN getAuthenticationFailureTrap() {
		return snmp.getAuthenticationFailureTrap();
	}

	public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {
		entConfigChangeTrap = newEntConfigChangeTrap;		
	}


	public BoolYN getEntConfigChangeTrap() {
		return snmp.getEntConfigChangeTrap();
	}


	public void setNewRootTrap(BoolYN newNewRootTrap) {
		newRootTrap = newNewRootTrap;		
	}

	public BoolYN getNewRootTrap() {
		return snmp.getNewRootTrap();
	}

	public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {
		topologyChangeTrap = newTopologyChangeTrap;		
	}

	public BoolYN getTopologyChangeTrap() {
		return snmp.getTopologyChangeTrap();
	}

	/**
	 * The four EFM-CU setters below stage values that only reach the element when the EFM_CU_MIB
	 * branch in performEdit runs.
	 */
	public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
		efmCuLowRateCrossingTrap = newEfmCuLowRateCrossingTrap;		
	}
	
	public BoolYN getEfmCuLowRateCrossingTrap() {
		return snmp.getEfmCuLowRateCrossingTrap();
	}

	public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap) {
		efmCuPmeLineAtnCrossingTrap = newEfmCuPmeLineAtnCrossingTrap;		
	}

	public BoolYN getEfmCuPmeLineAtnCrossingTrap() { 
		return snmp.getEfmCuPmeLineAtnCrossingTrap(); 
	}

	public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap) {
		efmCuPmeSnrMgnCrossingTrap = newEfmCuPmeSnrMgnCrossingTrap;		
	}

	public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
		return snmp.getEfmCuPmeSnrMgnCrossingTrap();
	}

	public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {
		efmCuPmeDeviceFaultTrap = newEfmCuPmeDeviceFaultTrap;		
	}

	public BoolYN getEfmCuPmeDeviceFaultTrap() {
		return snmp.getEfmCuPmeDeviceFaultTrap();
	}

	/**
	 * Staged here, written whenever extended traps are supported.
	 */
	public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {
		entStateOperEnabledTrap = newEntStateOperEnabledTrap;		
	}

	public BoolYN getEntStateOperEnabledTrap() {
		return snmp.getEntStateOperEnabledTrap();
	}

	public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {
		entStateOperDisabledTrap = newEntStateOperDisabledTrap;		
	}

	public BoolYN getEntStateOperDisabledTrap() {
		return snmp.getEntStateOperDisabledTrap();
	}

	public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap) {
		dot3OamNonThresholdEventTrap = newDot3OamNonThresholdEventTrap;		
	}

	public BoolYN getDot3OamNonThresholdEventTrap() {
		return snmp.getDot3OamNonThresholdEventTrap();
	}

	/**
	 * The nine SHDSL setters below stage values that only reach the element when the SHDSL_MIB
	 * branch runs; performEdit writes this loop-attenuation flag last in that group.
	 */
	public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {
		hdsl2ShdslLoopAttenCrossingTrap = newHdsl2ShdslLoopAttenCrossingTrap;		
	}

	public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
		return snmp.getHdsl2ShdslLoopAttenCrossingTrap();
	}

	public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {
		hdsl2ShdslSNRMarginCrossingTrap = newHdsl2ShdslSNRMarginCrossingTrap;		
	}

	public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
		return snmp.getHdsl2ShdslSNRMarginCrossingTrap();
	}

	public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap) {
		hdsl2ShdslPerfESThreshTrap = newHdsl2ShdslPerfESThreshTrap;		
	}
	
	public BoolYN getHdsl2ShdslPerfESThreshTrap() {
		return snmp.getHdsl2ShdslPerfESThreshTrap();
	}

	public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap) {
		hdsl2ShdslPerfSESThreshTrap = newHdsl2ShdslPerfSESThreshTrap;		
	}

	public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
		return snmp.getHdsl2ShdslPerfSESThreshTrap();
	}

	public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {
		hdsl2ShdslPerfCRCanomaliesThreshTrap = newHdsl2ShdslPerfCRCanomaliesThreshTrap;		
	}

	public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
		return snmp.getHdsl2ShdslPerfCRCanomaliesThreshTrap();
	}


	public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {
		hdsl2ShdslPerfLOSWSThreshTrap = newHdsl2ShdslPerfLOSWSThreshTrap;		
	}

	public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
		return snmp.getHdsl2ShdslPerfLOSWSThreshTrap();
	}

	public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap) {
		hdsl2ShdslPerfUASThreshTrap = newHdsl2ShdslPerfUASThreshTrap;		
	}

	public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
		return snmp.getHdsl2ShdslPerfUASThreshTrap();
	}

	public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap) {
		hdsl2ShdsldeviceFaultTrap = newHdsl2ShdsldeviceFaultTrap;		
	}

	public BoolYN getHdsl2ShdsldeviceFaultTrap() {
		return snmp.getHdsl2ShdsldeviceFaultTrap();
	}

	public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap) {
		hdsl2ShdslnoNeighborPresentTrap = newHdsl2ShdslnoNeighborPresentTrap;		
	}

	public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
		return snmp.getHdsl2ShdslnoNeighborPresentTrap();
	}

	/**
	 * Reaches the element only if isCfmTrapsSupported is true at performEdit time.
	 */
	public void setCfmFltAlarm(BoolYN newCfmFltAlarm) {
		cfmFltAlarm = newCfmFltAlarm;		
	}

	public BoolYN getCfmFltAlarm() {
		return snmp.getCfmFltAlarm();
	}

	/**
	 * Reaches the element only if isDsx1StatsChangeTrapsSupported is true at performEdit time.
	 */
	public void setDsx1StatsChange(BoolYN newValue) {
		dsx1StatsChange = newValue;
	}

	public BoolYN getDsx1StatsChange() {
		return snmp.getDsx1StatsChange();
	}

	/**
	 * Reaches the element only if isDalmetroAlarmTrapsSupported is true at performEdit time.
	 */
	public void setDalmetroAlarm(BoolYN newValue) {
		dalmetroAlarm = newValue;
	}

	public BoolYN getDalmetroAlarm() {
		return snmp.getDalmetroAlarm();
	}
}
