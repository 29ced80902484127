/*
 * Backs a dialog that edits one or more T3 ports, with the same handler flow as the T1 model plus
 * ATM scrambler and HEC coset settings. The two ATM getters fold the per-port flags into one
 * tri-state value, where null means the selection disagrees. Connection checks go to the CO side
 * only while it is logged in. On a channelized DS3 those checks look at the 28 embedded T1
 * facilities instead of the DS3 aid. DS3 type is read from the local NE and, if available, from
 * the peer.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.Clock;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.DS3FormatSignal;
import com.belreNex.mlenum.DS3LBO;
import com.belreNex.mlenum.DS3LineCode;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class T3DialogModel extends DualDialogModel { // Model for T3 ports
	/**
	 * Null until initFromView, or initPeerModel on the peer's behalf, builds it.
	 */
	PortsGroup handler;

	@Override
	public void initFromView(ConfigView view) { // init from view
		super.initFromView(view); // call super init from view
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	@Override
	public void initPeerModel(DualDialogModel peermodel) { // init peer model
		super.initPeerModel(peermodel);
		((T3DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((T3DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}

	@Override
	public boolean performEdit() {//edit entities
		handler.update();
		return true;
	}

	@Override
	public void setEnabled(Boolean b) {// set enabled
		handler.setEnabled(b);
		enabled = b;
	}

	public Boolean getATMScrambler() { //get atm scrambler
		// Returns null for an empty selection or a disagreement, otherwise the shared value. Ports
		// reporting isDisabled read as TRUE, and a first port that is not enabled seeds TRUE.
		// Example: enabled ports holding TRUE then FALSE give null. An enabled FALSE followed by a
		// disabled port, read as TRUE, also gives null because ret is false.
		Boolean ret = null, scrambler;
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			scrambler = port.isDisabled() ? Boolean.TRUE : port.getATMScrambler();
			if (ret == null) {
				ret = port.isEnabled() ? scrambler : Boolean.TRUE;
			} else if (!ret.equals(scrambler)) {
				// A mismatch is tolerated only when ret is TRUE and the differing port is not
				// enabled; then TRUE is kept.
				if (port.isEnabled() || ret.booleanValue() == false) {
					return (null);
				}
			}
		}
		return ret;
	}

	public Boolean getATMHECCOSet() { //get atm hec cos set
		// Same folding rules as getATMScrambler, applied to the HEC coset flag.
		Boolean ret = null, heccoset;
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			heccoset = port.isDisabled() ? Boolean.TRUE : port.getATMHECCOSet();
			if (ret == null) {
				ret = port.isEnabled() ? heccoset : Boolean.TRUE;
			} else if (!ret.equals(heccoset)) {
				if (port.isEnabled() || ret.booleanValue() == false) {
					return (null);
				}
			}
		}
		return ret;
	}

	public boolean hasActiveConnections() { //has active connections
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			if (port.isEnabled())
				if (hasActiveConnections(port))
					return true;
		}
		return false;
	}

	public boolean hasConnections() { //has connections
		// Only a CO model queries connections; other models answer false.
		if (!isCO()) {
			return false;
		}
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			if (port.isEnabled())
				if (hasConnections(port))
					return true;
		}
		return false;
	}

	public boolean willAffectByLineCodeChange(DS3LineCode newCode) { // will affect by line code change 
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			// isSetEnabled() is null-checked before unboxing; a port counts only if that value is
			// true, its line code would change and it has an active connection.
			if (isSetEnabled() != null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port)) {
				return true;
			}
		}
		return false;
	}

	public boolean willAffectByFramingChange(DS3FormatSignal newFraming) { // will affect by framing change
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
			// Same test as willAffectByLineCodeChange, comparing framing instead.
			if (isSetEnabled() != null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port)) {
				return true;
			}
		}
		return false;
	}

	private boolean hasActiveConnections(com.belreNex.metalight.T3Port port) { //has active connections
		ICOMetaLightNE co = ne.getPair().getCO();
		if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			// The CO's DS3 type decides whether connections sit on the DS3 aid itself or on its
			// embedded T1 facilities.
			if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
				// channelized DS3: check each of the 28 embedded T1 connections
				for(int i = 0; i < 28; i++) {
					// Embedded T1 aids are numbered 1 to 28 under the DS3 port index, hence i+1.
					IConnection conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i+1));
					// Any one embedded connection that is enabled and not suspended makes the port
					// active.
					if ((conn != null && conn.isEnabled() && conn.getIsSuspended().equals(Boolean.FALSE))) {
						return true;
					}
				}
			} else {
				IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
				if (conn != null && conn.isEnabled() && conn.getIsSuspended().booleanValue() == Boolean.FALSE.booleanValue()) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean hasConnections(com.belreNex.metalight.T3Port port) { // has connections
		ICOMetaLightNE co = ne.getPair().getCO();
		if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
				// The same 28 embedded T1s are checked, but suspension is ignored here.
				for(int i = 0; i < 28; i++) {
					IConnection conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i+1));
					if (conn != null && conn.isEnabled()) {
						return true;
					}
				}
			} else {
				IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
				if (conn != null && conn.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	public void setLBO(DS3LBO lbo) { // set lbo
		handler.setLBO(lbo);
	}

	public void setFMT(DS3FormatSignal fs) { // set format signal
		handler.setFMT(fs);
	}

	public void setLineCode(DS3LineCode lc) { // set line code
		handler.setLineCode(lc);
	}

	@Override
	public Object[] getInnerTitleParams() {
		// A single selection adds the first entity's aid, so entities must then be non-empty.
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] { ne.getTID(), entities[0].getAid() };
	}

	public DS3Type getDS3Type() { // get ds3 type
		// Read from the local NE's system parameters, not from the CO's.
		return (DS3Type) ne.getSystemParams().getDS3Type();
	}

	public DS3Type getPeerDS3Type() { //get peer ds3 type
		// Null when no peer is available, so callers must handle a missing peer type.
		if (isPeerAvailable())
			return (DS3Type) peer.getSystemParams().getDS3Type();
		return null;
	}

	public void setATMScrambler(Boolean scrambler) { //set atm scrambler
		handler.setATMScrambler(scrambler);
	}

	public void setATMHECCOSet(Boolean heccoset) { //set atm hec cos set
		handler.setATMHECCOSet(heccoset);
	}

	public CAid[] getSelectedClockSources() {
		// Only enabled ports are matched, by reference (==) against the clock's primary and
		// secondary sources. A port matching the primary never fills slot 1, and unmatched slots
		// stay null. A non-CO model returns two nulls.
		CAid[] refs = new CAid[2];
		if (isCO()) {
			Clock clock = ne.getClock();
			for (int i = 0; i < entities.length; i++) {
				com.belreNex.metalight.T3Port port = (com.belreNex.metalight.T3Port) entities[i];
				if (port.isEnabled()) {
					if (clock.getPrimarySource() == port.getAid()) {
						refs[0] = port.getAid();
					} else if (clock.getSecondarySource() == port.getAid()) {
						refs[1] = port.getAid();
					}
				}
			}
		}
		return refs;
	}

	public COClock getClock() {
		// Non-CO models get null, so callers must check before using the clock.
		return (isCO() ? (COClock) ne.getClock() : null);
	}
}
