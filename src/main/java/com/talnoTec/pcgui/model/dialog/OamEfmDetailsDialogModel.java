/*
 * Shows OAM EFM details of the first Ethernet port among the dialog's entities. initFromView
 * caches the port's OAM EFM object and registers this model as its change listener. The getters
 * read the cached object, performRefresh asks the port to refresh, and dispose removes the
 * listener.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.OamEfmOperateStatus;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public final class OamEfmDetailsDialogModel extends MultipleEntitiesDialogModel {
	
	public void initFromView(ConfigView cv) {
		super.initFromView(cv);
		// entities[0] is read only after the superclass init has run.
		oamEfm = getEntity().getOamEfm();
		// Must be matched by dispose, which removes the listener through the same getter.
		getEntity().getOamEfm().addAgentChangeListener(this);
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {((EthernetPort)entities[0]).getAid()};
	}
	
	@Override
	public void performRefresh() {
		getEntity().refreshOamEfm();
	}

	public void dispose() {
		getEntity().getOamEfm().removeAgentChangeListener(this);
	}
	
	public BoolYN getOamEfmEnabled(){
		return oamEfm.getEnabled();
	}
	
	public LpbkStatus getLoopbackStatus(){
		// The three cast getters assume the OAM EFM object returns these enum types; anything else
		// throws ClassCastException.
		return (LpbkStatus)oamEfm.getLoopbackStatus();
	}
	
	public OamEfmOperateStatus getOperateStatus(){
		return (OamEfmOperateStatus)oamEfm.getOperateStatus();
	}
	
	public BoolYN getPeerCapabilityEvent (){
		return oamEfm.getPeerCapabilityEvent();
	}	
	
	public BoolYN getPeerCapabilityLoopback () {
		return oamEfm.getPeerCapabilityLoopback();
	}
	
	public BoolYN getPeerCapabilityUni () {
		return oamEfm.getPeerCapabilityUni();
	}
	
	public BoolYN getPeerCapabilityVar() {
		return oamEfm.getPeerCapabilityVar();
	}
	
	public String getPeerMac () {
		return oamEfm.getPeerMac();
	}
	
	public Integer getPeerMaxPdu () {
		return oamEfm.getPeerMaxPdu();
	}
	
	public OamEfmMode getPeerMode () {
		return (OamEfmMode)oamEfm.getPeerMode();
	}
	
	public String getPeerUid () {
		return oamEfm.getPeerUid();
	}
	
	public String getPeerVendor () {
		return oamEfm.getPeerVendor();
	}
	
	public Integer getPeerVersion () {
		return oamEfm.getPeerVersion();
	}

	/**
	 * Assumes at least one entity and that the first is an EthernetPort.
	 */
	private EthernetPort getEntity() {
		return (EthernetPort)entities[0];
	}
	
	/**
	 * Transient, so Java serialization skips it.
	 */
	private transient IOamEfm oamEfm;

}
