/*
 * Backs a dialog that edits one or more T1 ports. The setters queue line build-out, framing and
 * line-code values on a PortsGroup built over the selected entities, and performEdit pushes them
 * with update(). The query methods ask the CO side of the network-element pair, and only while it
 * is logged in, whether a port carries a connection or serves as a clock reference. The dialog can
 * then warn before a change. initFromView must run before any setter, since it creates the
 * handler.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.Clock;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.DS1FormatSignal;
import com.belreNex.mlenum.DS1LBO;
import com.belreNex.mlenum.DS1LineCode;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class T1DialogModel extends DualDialogModel { // Model for T1 ports
	/**
	 * Null until initFromView, or initPeerModel on the peer's behalf, builds it over the model's
	 * entities.
	 */
	PortsGroup handler;

	@Override
	public void initFromView(ConfigView view) { // init from view
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	@Override
	public void initPeerModel(DualDialogModel peermodel) { // init peer model
		// The peer gets its own PortsGroup over its own NE and entities, so each side's edits go
		// out through its own handler; the cast requires the peer to be a T1DialogModel too.
		super.initPeerModel(peermodel);
		((T1DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((T1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}

	@Override
	public void setEnabled(Boolean b) { // set enabled
		handler.setEnabled(b);
		enabled = b;
	}

	@Override
	public boolean performEdit() { // edit entities
		// Values set through the handler are applied here, and the model always reports success.
		handler.update();
		return true;
	}

	public void setLBO(DS1LBO lbo) {//set lbo
		handler.setLBO(lbo);
	}

	public void setFMT(DS1FormatSignal fs) {//set format signal
		handler.setFMT(fs);
	}

	public void setLineCode(DS1LineCode lc) {//set line code
		handler.setLineCode(lc);
	}

	public boolean hasActiveConnections() { // has active connections
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T1Port port = (com.belreNex.metalight.T1Port) entities[i];
			// Disabled ports are skipped; the first enabled port with an active, unsuspended
			// connection ends the loop with true.
			if (port.isEnabled())
				if (hasActiveConnections(port))
					return true;
		}
		return false;
	}

	public boolean hasConnections() { // has connections
		// Connections are looked up only on a CO model; any other side returns false without
		// querying.
		if (!isCO()) {
			return false;
		}

		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T1Port port = (com.belreNex.metalight.T1Port) entities[i];
			if (port.isEnabled())
				if (hasConnections(port))
					return true;
		}
		return false;
	}

	public CAid[] getSelectedClockSources() { // get selected clock sources
		// Slot 0 gets a port used as primary reference and slot 1 a port with any other reference
		// type. A later port overwrites an earlier one in the same slot, and a slot no port fills
		// stays null. On a non-CO model both slots are null.
		CAid[] refs = new CAid[2];

		if (isCO()) {
			for (int i = 0; i < entities.length; i++) {
				com.belreNex.metalight.T1Port port = (com.belreNex.metalight.T1Port) entities[i];
				TimingReference tr;
				// usedByClock gives null when the port is no clock reference or the CO is absent
				// or logged out.
				if ((tr = usedByClock(port)) != null) {
					if (tr == TimingReference.PRI) {
						refs[0] = port.getAid();
					} else {
						refs[1] = port.getAid();
					}
				}
			}

		}

		return refs;
	}

	public Clock getClock() {  // get clock
		return ne.getClock();
	}

	public boolean willAffectByLineCodeChange(DS1LineCode newCode) { // will affect by line code change
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T1Port port = (com.belreNex.metalight.T1Port) entities[i];
			// isSetEnabled() is null-checked before unboxing; a port counts only if that value is
			// true, the new code differs from the port's current one and the port has an active
			// connection.
			if (isSetEnabled() != null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port)) {
				return true;
			}
		}
		return false;
	}

	public boolean willAffectByFramingChange(DS1FormatSignal newFraming) { // will affect by framing change
		for (int i = 0; i < entities.length; i++) {
			com.belreNex.metalight.T1Port port = (com.belreNex.metalight.T1Port) entities[i];
			// Same test as willAffectByLineCodeChange, comparing framing instead of line code.
			if (isSetEnabled() != null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasActiveConnections(com.belreNex.metalight.T1Port port) { //has active connections
		ICOMetaLightNE co = ne.getPair().getCO();
		// An absent or logged-out CO means no connection is reported.
		if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
			// A connection counts as active only if it exists, is enabled and is not suspended.
			if (conn != null && conn.isEnabled() && conn.getIsSuspended().booleanValue() == Boolean.FALSE.booleanValue()) {
				return true;
			}
		}
		return false;

	}

	private boolean hasConnections(com.belreNex.metalight.T1Port port) { // has connections
		ICOMetaLightNE co = ne.getPair().getCO();
		if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
			// Unlike hasActiveConnections, a suspended connection still counts here.
			return conn != null && conn.isEnabled();
		}
		return false;
	}

	private TimingReference usedByClock(com.belreNex.metalight.T1Port port) { // used by clock
		ICOMetaLightNE co = ne.getPair().getCO();
		if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			// The reference type comes from the CO clock, keyed by the port's facility aid; a null
			// clock yields null.
			COClock clock = (COClock) co.getIClock();
			return clock != null ? clock.getReferenceType((DSFacilityAid) port.getAid()) : null;
		}

		return null;
	}

	@Override
	public Object[] getInnerTitleParams() { // get inner title params
		// With several entities selected only the TID is passed; a single selection adds the first
		// entity's aid, so entities must then hold at least one element.
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] { ne.getTID(), entities[0].getAid() };
	}

}
