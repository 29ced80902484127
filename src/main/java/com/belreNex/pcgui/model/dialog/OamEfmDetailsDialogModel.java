/*
 * Read-only dialog model for OAM EFM details of the Ethernet port held in entities[0].
 * initFromView caches that port's OamEfm object and registers this model as its agent change
 * listener, and dispose removes the listener. The peer, status and capability getters forward to
 * the cached object, casting some values to the local enum types. performRefresh asks the port to
 * refresh its OAM EFM data.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.OamEfmOperateStatus;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public final class OamEfmDetailsDialogModel extends MultipleEntitiesDialogModel {
	
	/** Related metaLight OamEfm object */
	private transient IOamEfm oamEfm;
	
	/** Initializes model by referring to the associated view */
	@Override
	public void initFromView(ConfigView view) {
		// The superclass initialisation runs first; the port is then read from entities[0].
		super.initFromView(view);
		// Initializes model with the associated OamEfm object
		oamEfm = getEntity().getOamEfm();
		// This registration is undone only in dispose. dispose fetches the OamEfm from the port
		// again instead of using the cached field.
		getEntity().getOamEfm().addAgentChangeListener(this);
	}
	
	/** Returns title parameters */
	@Override
	public Object[] getTitleParams() {
		// The title shows only the port's aid.
		return new Object[] { ((EthernetPort) entities[0]).getAid() };
	}
	
	/** Performs refresh of associated OamEfm entity */
	@Override
	public void performRefresh() {
		getEntity().refreshOamEfm();
	}
	
	@Override
	public void dispose() {
		getEntity().getOamEfm().removeAgentChangeListener(this);
	}

	public OamEfmMode getPeerMode(){
		// These casts throw ClassCastException if the object returns a value of another type.
		return (OamEfmMode) oamEfm.getPeerMode();
	}
	public String getPeerUid(){
		return oamEfm.getPeerUid();
	}	
	public String getPeerMac(){
		return oamEfm.getPeerMac();
	}
	public String getPeerVendor(){
		return oamEfm.getPeerVendor();
	}
	public Integer getPeerVersion(){
		return oamEfm.getPeerVersion();
	}
	public Integer getPeerMaxPdu(){
		return oamEfm.getPeerMaxPdu();
	}
	public BoolYN getOamEfmEnabled(){
		return oamEfm.getEnabled();
	}
	public OamEfmOperateStatus getOperateStatus(){
		return (OamEfmOperateStatus) oamEfm.getOperateStatus();
	}
	public LpbkStatus getLoopbackStatus(){
		return (LpbkStatus) oamEfm.getLoopbackStatus();
	}

	public BoolYN getPeerCapabilityVar() {
		return  oamEfm.getPeerCapabilityVar();
	}
	
	public BoolYN getPeerCapabilityLoopback() {
		return oamEfm.getPeerCapabilityLoopback();
	}

	public BoolYN getPeerCapabilityEvent() {
		return oamEfm.getPeerCapabilityEvent();
	}

	public BoolYN getPeerCapabilityUni() {
		return oamEfm.getPeerCapabilityUni();
	}

	
	/** Returns the Ethernet entity associated with this dialog */
	private EthernetPort getEntity() {
		// Only the first entity is read here; any further entries are not used by this model.
		return (EthernetPort) entities[0];
	}
}
