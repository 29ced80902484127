/*
 * Backs the dialog for the bridge's Cisco control setting. The getter and setter act on the bridge
 * object directly, and the change is sent to the NE only by performEdit or updateAgent.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;

import javax.swing.SwingUtilities;

public class CiscoChangeDialogModel extends DialogModel {
	
	
	@Override
	public boolean performEdit() {
		ne.getBridge().updateAgent(true);
		return true;
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	public BoolYN getCiscoctrlby2cp(){
		return ne.getBridge().getCiscoctrlby2cp();
	}
	
	public void setCiscoctrlby2cp(BoolYN component){
		ne.getBridge().setCiscoctrlby2cp(component);
	}

	/**
	 * On the event thread this returns at once after queuing itself; the queued call then takes
	 * the else branch.
	 */
	public void updateAgent() {
		// Agent updates run on the TL1 worker, not on the Swing event thread
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					updateAgent();
				}
			});
		} else {
			ne.getBridge().updateAgent(true);
		}


	}


}
