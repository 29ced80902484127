/*
 * Holds the network element's LLDP settings for the config dialog. initFromView fetches the LLDP
 * object, the setters change it in place, and performEdit pushes it to the agent. The title shows
 * the node configuration and TID.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.LLDP;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class LLDPConfigDialogModel extends DialogModel {

	/**
	 * Transient, so it is left out of serialization and must be fetched again by initFromView.
	 */
	private transient LLDP lldp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		lldp = ne.getLLDP();
	}

	@Override
	public boolean performEdit() {
		lldp.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {  ne.getSystemParams().getNodeConfig(), ne.getTID() };

	}

	public Integer getTxPeriod(){
		return lldp.getTxPeriod();
	}
	
	public BoolYN getEnable(){
		return lldp.getEnable();
	}
	
	public void setTxPeriod(Integer component){
		lldp.setTxPeriod(component);
	}
	
	public void setEnable(BoolYN component){
		lldp.setEnable(component);
	}
	

}
