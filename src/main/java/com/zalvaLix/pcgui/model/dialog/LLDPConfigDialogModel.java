/*
 * Edits the node's LLDP settings: initFromView takes the LLDP object from the node element, the
 * getters and setters read and write its transmit period and enable flag directly, and performEdit
 * sends it to the agent.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.LLDP;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class LLDPConfigDialogModel extends DialogModel {
	
	private transient LLDP lldp;

	@Override
	public boolean performEdit() {
		lldp.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.lldp = ne.getLLDP();
		
		

	}
	
	
	public Integer getTxPeriod() {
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
