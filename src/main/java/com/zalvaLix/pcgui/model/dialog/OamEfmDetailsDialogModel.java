/*
 * Exposes the OAM/EFM state of the first selected Ethernet port to a details dialog. initFromView
 * caches the port's OAM/EFM object and registers the model as its agent-change listener, the
 * getters read that cached object, and dispose unregisters the listener. initFromView must run
 * before any getter, because until then the cached object is null.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.OamEfmOperateStatus;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * This is the Model of the <tt>OamEfmDetailsDialog</tt>
 * 
 */
public final class OamEfmDetailsDialogModel extends MultipleEntitiesDialogModel {

	private transient IOamEfm oamEfm;

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// super.initFromView must run first because it fills entities, whose first element
		// supplies the port.
		oamEfm = getEntity().getOamEfm();
		getEntity().getOamEfm().addAgentChangeListener(this);
	}

	/**
	 * @return the parameters of the dialog title
	 */
	public Object[] getTitleParams() {
		// Only the first entity is used for the title, even when several are selected.
		return new Object[] { ((EthernetPort) entities[0]).getAid() };
	}

	/**
	 * Refresh OAM/EFM entity
	 */
	public void performRefresh() {
		getEntity().refreshOamEfm();
	}

	public void dispose() {
		// Removes the listener from the object the port returns now; this pairs with the
		// registration in initFromView, so the model stops receiving changes once the dialog is
		// disposed.
		getEntity().getOamEfm().removeAgentChangeListener(this);
	}

	public BoolYN getOamEfmEnabled() {
		return oamEfm.getEnabled();
	}

	public LpbkStatus getLoopbackStatus() {
		return (LpbkStatus) oamEfm.getLoopbackStatus();
	}

	public OamEfmOperateStatus getOperateStatus() {
		return (OamEfmOperateStatus) oamEfm.getOperateStatus();
	}

	public BoolYN getPeerCapabilityEvent() {
		return oamEfm.getPeerCapabilityEvent();
	}

	public BoolYN getPeerCapabilityLoopback() {
		return oamEfm.getPeerCapabilityLoopback();
	}

	public BoolYN getPeerCapabilityUni() {
		return oamEfm.getPeerCapabilityUni();
	}

	public BoolYN getPeerCapabilityVar() {
		return oamEfm.getPeerCapabilityVar();
	}

	public String getPeerMac() {
		return oamEfm.getPeerMac();
	}

	public Integer getPeerMaxPdu() {
		return oamEfm.getPeerMaxPdu();
	}

	public OamEfmMode getPeerMode() {
		return (OamEfmMode) oamEfm.getPeerMode();
	}

	public String getPeerUid() {
		return oamEfm.getPeerUid();
	}

	public String getPeerVendor() {
		return oamEfm.getPeerVendor();
	}

	public Integer getPeerVersion() {
		return oamEfm.getPeerVersion();
	}

	private EthernetPort getEntity() {
		return (EthernetPort) entities[0];
	}

}
