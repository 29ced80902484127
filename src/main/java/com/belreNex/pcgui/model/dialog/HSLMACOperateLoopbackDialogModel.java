/*
 * Backs a dialog that runs a MAC loopback operation on a single Ethernet port. initFromView picks
 * the port by the view model's aid, the setters store source MAC, destination MAC and the keep-DA
 * choice, and performEdit copies all three onto the port before starting the operation.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class HSLMACOperateLoopbackDialogModel  extends MultipleEntitiesDialogModel {
	
	private EthernetPort port;
	
	private String macSa;
	private String macDa;
	private BoolYN keepMacDA;
	
	
	/**
	 * @return the macSa
	 */
	public String getMacSa() {
		return macSa;
	}
	
	/**
	 * @param macSa the macSa to set
	 */
	public void setMacSa(String macSa) {
		this.macSa = macSa;
	}

	/**
	 * @return the macDa
	 */
	public String getMacDa() {
		return macDa;
	}

	/**
	 * @param macDa the macDa to set
	 */
	public void setMacDa(String macDa) {
		this.macDa = macDa;
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The port is resolved from the view model's aid, not from the selected entities.
		// getTitleParams, the default-MAC getters and performEdit all need it to be set here
		// first.
		port = (EthernetPort) getMetaLightNE().getEntity(view.getModel().getAid());
	}

	
	@Override
	public boolean performEdit() {
		// All three values are pushed before operMACRLBK, so any field never set is passed to the
		// port as null.
		port.setMacSa(macSa);
		port.setMacDa(macDa);
		port.setKeepMacDA(keepMacDA);
		port.operMACRLBK();
		return true;
	}
	
	public String getDefaultMACSA(){
		return port.getDefaultMACSA();
	}

	public String getDefaultMACDA(){
		return port.getDefaultMACDA();
	}
	
	public boolean isMacBroadcast(String mac){
		return MACAddress.isBraodcastMAC(mac);
	}
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ port.getAid() };
	}
	/**
	 * @return the keepMacDA
	 */
	public BoolYN getKeepMacDA() {
		return keepMacDA;
	}

	/**
	 * @param keepMacDA the keepMacDA to set
	 */
	public void setKeepMacDA(BoolYN keepMacDA) {
		this.keepMacDA = keepMacDA;
	}
}
