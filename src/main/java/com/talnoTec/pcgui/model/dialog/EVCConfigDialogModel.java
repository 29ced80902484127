/*
 * Backs a dialog that adds or edits an EVC. initFromView keeps the EVC selected in the calling
 * EVCView, the view supplies the new aid and id through the setters, and performEdit passes them
 * with the edit flag to the node's EVC set. The getters read the selected EVC, not the values
 * given to the setters.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.EVC;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.EVCView;

public class EVCConfigDialogModel extends DialogModel {
	protected EVC modelEvc;	
	protected String evcAid;
	protected String evcId;
	
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public void initFromView(ConfigView caller) {
		// The caller must be an EVCView; with no selection modelEvc stays null and getEvcAid and
		// getEvcId cannot be used.
		if (((EVCView)caller).getSelectedEntities()!= null && ((EVCView)caller).getSelectedEntities().length>0)
			modelEvc = ((EVCView)caller).getSelectedEVC();
		super.initFromView(caller);
	}
	
	@Override
	public boolean performEdit() {			
		// Sends the values from setEVCAid and setEvcId, which are null if never set.
		ne.getMEFSet().getEVCSet().updateEVC(evcAid,evcId,isEdit());
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {		
		Object arr[] = new Object[2];
		arr[0] = ne.getSystemParams().getNodeConfig();
		arr[1] = "";		
		return arr;
	}
	
	public void setEVCAid(String newValue) {
		evcAid = newValue;
	}
	
	public void setEvcId(String newValue) {
		evcId = newValue;
	}
	
	public String getEvcAid(){
		return modelEvc.getEvcAid();
	}
	
	public String getEvcId(){
		return modelEvc.getEvcId();
	}
	
	@Override
	public MetaLightNE getMetaLightNE(){
		return ne;
	}
	
	
	public IAgentEntity[] getEVC(){		
		return ne.getMEFSet().getEVCSet().getEntities();	
	}
}
