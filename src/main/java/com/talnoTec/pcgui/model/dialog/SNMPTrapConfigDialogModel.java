/*
 * Edits which SNMP traps a network element's agent sends. Each setter buffers a flag in a field
 * and each getter reads the live value from the agent, so a getter does not show a pending change
 * until performEdit has written it. performEdit always writes the trap source OID and seven basic
 * flags, writes further groups only when the agent reports support for them, and then calls
 * updateAgent. initFromView must run first, since it fetches the agent object that every trap
 * getter, support check and performEdit use.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.SNMP;
import com.talnoTec.mlenum.SnmpTrapSourceOid;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SNMPTrapConfigDialogModel extends DialogModel {

	/**
	 * All buffered flags start null and are passed to the agent as they are, so a flag whose
	 * setter was never called is sent as null whenever its group is written.
	 */
	private transient BoolYN linkUpDownTrap;
	private transient BoolYN coldStartTrap;
	private transient BoolYN warmStartTrap;
	private transient BoolYN authenticationFailureTrap;
	private transient BoolYN entConfigChangeTrap;
	private transient BoolYN newRootTrap;
	private transient BoolYN topologyChangeTrap;
	/**
	 * This flag and the next three EFM-CU flags are written only when extended traps and the
	 * EFM_CU_MIB item are both supported.
	 */
	private transient BoolYN efmCuLowRateCrossingTrap;
	private transient BoolYN efmCuPmeLineAtnCrossingTrap;
	private transient BoolYN efmCuPmeSnrMgnCrossingTrap;
	private transient BoolYN efmCuPmeDeviceFaultTrap;
	/**
	 * This flag and the next two need only the extended-traps check.
	 */
	private transient BoolYN entStateOperEnabledTrap;
	private transient BoolYN entStateOperDisabledTrap;
	private transient BoolYN dot3OamNonThresholdEventTrap;
	/**
	 * This flag and the next eight HDSL2/SHDSL flags are written only when extended traps and the
	 * SHDSL_MIB item are both supported.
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
	private transient SnmpTrapSourceOid trapSourceOid;
	/**
	 * This flag and the next two each depend on their own support check, separate from the
	 * extended group.
	 */
	private transient BoolYN cfmFltAlarm;
	private transient BoolYN dsx1StatsChange;
	private transient BoolYN dalmetroAlarm;
	/**
	 * Held as the concrete SNMP class, which carries the support checks and every trap accessor
	 * used here.
	 */
	private transient SNMP snmp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Sets the agent object that every later trap call reads; until this runs, snmp is null.
		this.snmp = ne.getSNMP();
	}

	@Override
	public boolean performEdit() {
		// The source OID and the next seven flags are written unconditionally, whatever the agent
		// supports.
		this.snmp.setTrapSourceOid(trapSourceOid);
		this.snmp.setAuthenticationFailureTrap(authenticationFailureTrap);
		this.snmp.setLinkUpDownTrap(linkUpDownTrap);
		this.snmp.setWarmStartTrap(warmStartTrap);
		this.snmp.setColdStartTrap(coldStartTrap);
		this.snmp.setEntConfigChangeTrap(entConfigChangeTrap);
		this.snmp.setNewRootTrap(newRootTrap);
		this.snmp.setTopologyChangeTrap(topologyChangeTrap);
		// Support is asked of the agent at edit time, so a flag set while its check is false stays
		// in its field and is never sent.
		if (isCfmTrapsSupported()) {
			this.snmp.setCfmFltAlarm(cfmFltAlarm);
		}
		if (isDsx1StatsChangeTrapsSupported()) {
			this.snmp.setDsx1StatsChange(dsx1StatsChange);
		}
		if (isDalmetroAlarmTrapsSupported()) {
			this.snmp.setDalmetroAlarm(dalmetroAlarm);
		}
		// The gates nest. With extended true, SHDSL_MIB false and EFM_CU_MIB true, the four EFM
		// flags and the three below are written and the nine SHDSL flags are skipped. With
		// extended false, all sixteen are skipped regardless of the MIB items.
		if (isExtendedTrapsSupported()) {
			if (isSupported(SupportItem.SHDSL_MIB)) {
				this.snmp
						.setHdsl2ShdslSNRMarginCrossingTrap(hdsl2ShdslSNRMarginCrossingTrap);
				this.snmp
						.setHdsl2ShdslPerfESThreshTrap(hdsl2ShdslPerfESThreshTrap);
				this.snmp
						.setHdsl2ShdslPerfSESThreshTrap(hdsl2ShdslPerfSESThreshTrap);
				this.snmp
						.setHdsl2ShdslPerfCRCanomaliesThreshTrap(hdsl2ShdslPerfCRCanomaliesThreshTrap);
				this.snmp
						.setHdsl2ShdslPerfLOSWSThreshTrap(hdsl2ShdslPerfLOSWSThreshTrap);
				this.snmp
						.setHdsl2ShdslPerfUASThreshTrap(hdsl2ShdslPerfUASThreshTrap);
				this.snmp
						.setHdsl2ShdsldeviceFaultTrap(hdsl2ShdsldeviceFaultTrap);
				this.snmp
						.setHdsl2ShdslnoNeighborPresentTrap(hdsl2ShdslnoNeighborPresentTrap);
				this.snmp
						.setHdsl2ShdslLoopAttenCrossingTrap(hdsl2ShdslLoopAttenCrossingTrap);
			}

			if (isSupported(SupportItem.EFM_CU_MIB)) {
				this.snmp
						.setEfmCuLowRateCrossingTrap(efmCuLowRateCrossingTrap);
				this.snmp
						.setEfmCuPmeLineAtnCrossingTrap(efmCuPmeLineAtnCrossingTrap);
				this.snmp
						.setEfmCuPmeSnrMgnCrossingTrap(efmCuPmeSnrMgnCrossingTrap);
				this.snmp.setEfmCuPmeDeviceFaultTrap(efmCuPmeDeviceFaultTrap);
			}
			// These three are written for any agent that supports extended traps, outside both MIB
			// checks.
			this.snmp.setEntStateOperEnabledTrap(entStateOperEnabledTrap);
			this.snmp.setEntStateOperDisabledTrap(entStateOperDisabledTrap);
			this.snmp
					.setDot3OamNonThresholdEventTrap(dot3OamNonThresholdEventTrap);

		}
		// updateAgent runs once after all the writes, and the result is always true.
		this.snmp.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { this.ne.getSystemParams().getNodeConfig(),
				this.ne.getTID() };
	}

	/**
	 * performEdit consults this same check before writing the sixteen extended flags.
	 */
	public boolean isExtendedTrapsSupported() {
		return this.snmp.isExtendedTrapsSupported();
	}

	public boolean isCfmTrapsSupported() {
		return this.snmp.isCfmTrapsSupported();
	}

	public boolean isDsx1StatsChangeTrapsSupported() {
		return this.snmp.isDsx1StatsChangeTrapsSupported();
	}

	public boolean isDalmetroAlarmTrapsSupported() {
		return this.snmp.isDalmetroAlarmTrapsSupported();
	}

	/**
	 * Unlike most trap flags, the source OID is written by every performEdit call.
	 */
	public void setTrapSourceOid(SnmpTrapSourceOid newTrapSourceOid) {
		this.trapSourceOid = newTrapSourceOid;
	}

	public SnmpTrapSourceOid getTrapSourceOid() {
		return this.snmp.getTrapSourceOid();
	}

	/**
	 * Buffers into linkUpDownTrap, which performEdit sends through setLinkUpDownTrap.
	 */
	public void setLinkUpTrap(BoolYN newLinkUpTrap) {
		this.linkUpDownTrap = newLinkUpTrap;
	}

	/**
	 * Returns the agent's current value, not the buffered one: after setLinkUpTrap(YES) and before
	 * performEdit, it still returns the old value.
	 */
	public BoolYN getLinkUpTrap() {
		return this.snmp.getLinkUpDownTrap();
	}

	public void setColdStartTrap(BoolYN newColdStartTrap) {
		this.coldStartTrap = newColdStartTrap;
	}

	public BoolYN getColdStartTrap() {
		return this.snmp.getColdStartTrap();
	}

	public void setWarmStartTrap(BoolYN newWarmStartTrap) {
		this.warmStartTrap = newWarmStartTrap;
	}

	public BoolYN getWarmStartTrap() {
		return this.snmp.getWarmStartTrap();
	}

	public void setAuthenticationFailureTrap(
			BoolYN newAuthenticationFailureTrap) {
		this.authenticationFailureTrap = newAuthenticationFailureTrap;
	}

	public BoolYN getAuthenticationFailureTrap() {
		return this.snmp.getAuthenticationFailureTrap();
	}

	public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {
		this.entConfigChangeTrap = newEntConfigChangeTrap;
	}

	public BoolYN getEntConfigChangeTrap() {
		return this.snmp.getEntConfigChangeTrap();
	}

	public void setNewRootTrap(BoolYN newNewRootTrap) {
		this.newRootTrap = newNewRootTrap;
	}

	public BoolYN getNewRootTrap() {
		return this.snmp.getNewRootTrap();
	}

	public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {
		this.topologyChangeTrap = newTopologyChangeTrap;
	}

	public BoolYN getTopologyChangeTrap() {
		return this.snmp.getTopologyChangeTrap();
	}

	/**
	 * Kept but not sent unless extended traps and EFM_CU_MIB are both supported.
	 */
	public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
		this.efmCuLowRateCrossingTrap = newEfmCuLowRateCrossingTrap;
	}

	public BoolYN getEfmCuLowRateCrossingTrap() {
		return this.snmp.getEfmCuLowRateCrossingTrap();
	}

	public void setEfmCuPmeLineAtnCrossingTrap(
			BoolYN newEfmCuPmeLineAtnCrossingTrap) {
		this.efmCuPmeLineAtnCrossingTrap = newEfmCuPmeLineAtnCrossingTrap;
	}

	public BoolYN getEfmCuPmeLineAtnCrossingTrap() {
		return this.snmp.getEfmCuPmeLineAtnCrossingTrap();
	}

	public void setEfmCuPmeSnrMgnCrossingTrap(
			BoolYN newEfmCuPmeSnrMgnCrossingTrap) {
		this.efmCuPmeSnrMgnCrossingTrap = newEfmCuPmeSnrMgnCrossingTrap;
	}

	public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
		return this.snmp.getEfmCuPmeSnrMgnCrossingTrap();
	}

	public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {
		this.efmCuPmeDeviceFaultTrap = newEfmCuPmeDeviceFaultTrap;
	}

	public BoolYN getEfmCuPmeDeviceFaultTrap() {
		return this.snmp.getEfmCuPmeDeviceFaultTrap();
	}

	/**
	 * Sent only when extended traps are supported; no MIB item check applies.
	 */
	public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {
		this.entStateOperEnabledTrap = newEntStateOperEnabledTrap;
	}

	public BoolYN getEntStateOperEnabledTrap() {
		return this.snmp.getEntStateOperEnabledTrap();
	}

	public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {
		this.entStateOperDisabledTrap = newEntStateOperDisabledTrap;
	}

	public BoolYN getEntStateOperDisabledTrap() {
		return this.snmp.getEntStateOperDisabledTrap();
	}

	public void setDot3OamNonThresholdEventTrap(
			BoolYN newDot3OamNonThresholdEventTrap) {
		this.dot3OamNonThresholdEventTrap = newDot3OamNonThresholdEventTrap;
	}

	public BoolYN getDot3OamNonThresholdEventTrap() {
		return this.snmp.getDot3OamNonThresholdEventTrap();
	}

	/**
	 * Sent only when extended traps and SHDSL_MIB are both supported.
	 */
	public void setHdsl2ShdslLoopAttenCrossingTrap(
			BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {
		this.hdsl2ShdslLoopAttenCrossingTrap = newHdsl2ShdslLoopAttenCrossingTrap;
	}

	public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
		return this.snmp.getHdsl2ShdslLoopAttenCrossingTrap();
	}

	public void setHdsl2ShdslSNRMarginCrossingTrap(
			BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {
		this.hdsl2ShdslSNRMarginCrossingTrap = newHdsl2ShdslSNRMarginCrossingTrap;
	}

	public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
		return this.snmp.getHdsl2ShdslSNRMarginCrossingTrap();
	}

	public void setHdsl2ShdslPerfESThreshTrap(
			BoolYN newHdsl2ShdslPerfESThreshTrap) {
		this.hdsl2ShdslPerfESThreshTrap = newHdsl2ShdslPerfESThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfESThreshTrap() {
		return this.snmp.getHdsl2ShdslPerfESThreshTrap();
	}

	public void setHdsl2ShdslPerfSESThreshTrap(
			BoolYN newHdsl2ShdslPerfSESThreshTrap) {
		this.hdsl2ShdslPerfSESThreshTrap = newHdsl2ShdslPerfSESThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
		return this.snmp.getHdsl2ShdslPerfSESThreshTrap();
	}

	public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(
			BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {
		this.hdsl2ShdslPerfCRCanomaliesThreshTrap = newHdsl2ShdslPerfCRCanomaliesThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
		return this.snmp.getHdsl2ShdslPerfCRCanomaliesThreshTrap();
	}

	public void setHdsl2ShdslPerfLOSWSThreshTrap(
			BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {
		this.hdsl2ShdslPerfLOSWSThreshTrap = newHdsl2ShdslPerfLOSWSThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
		return this.snmp.getHdsl2ShdslPerfLOSWSThreshTrap();
	}

	public void setHdsl2ShdslPerfUASThreshTrap(
			BoolYN newHdsl2ShdslPerfUASThreshTrap) {
		this.hdsl2ShdslPerfUASThreshTrap = newHdsl2ShdslPerfUASThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
		return this.snmp.getHdsl2ShdslPerfUASThreshTrap();
	}

	public void setHdsl2ShdsldeviceFaultTrap(
			BoolYN newHdsl2ShdsldeviceFaultTrap) {
		this.hdsl2ShdsldeviceFaultTrap = newHdsl2ShdsldeviceFaultTrap;
	}

	public BoolYN getHdsl2ShdsldeviceFaultTrap() {
		return this.snmp.getHdsl2ShdsldeviceFaultTrap();
	}

	public void setHdsl2ShdslnoNeighborPresentTrap(
			BoolYN newHdsl2ShdslnoNeighborPresentTrap) {
		this.hdsl2ShdslnoNeighborPresentTrap = newHdsl2ShdslnoNeighborPresentTrap;
	}

	public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
		return this.snmp.getHdsl2ShdslnoNeighborPresentTrap();
	}

	/**
	 * Sent only when isCfmTrapsSupported is true at edit time.
	 */
	public void setCfmFltAlarm(BoolYN newCfmFltAlarm) {
		this.cfmFltAlarm = newCfmFltAlarm;
	}

	public BoolYN getCfmFltAlarm() {
		return this.snmp.getCfmFltAlarm();
	}

	/**
	 * Sent only when isDsx1StatsChangeTrapsSupported is true at edit time.
	 */
	public void setDsx1StatsChange(BoolYN newValue) {
		this.dsx1StatsChange = newValue;
	}

	public BoolYN getDsx1StatsChange() {
		return this.snmp.getDsx1StatsChange();
	}

	/**
	 * Sent only when its own alarm-trap support check is true at edit time.
	 */
	public void setDalmetroAlarm(BoolYN newValue) {
		this.dalmetroAlarm = newValue;
	}

	public BoolYN getDalmetroAlarm() {
		return this.snmp.getDalmetroAlarm();
	}

}
