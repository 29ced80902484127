/*
 * Holds the state of the EVC edit dialog: initFromView remembers the EVC selected in the EVC view,
 * and the getters report that EVC's AID and ID. The setters collect new values, which performEdit
 * passes to the node's EVC set together with the edit flag.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IEVC;
import com.zalvaLix.metalight.EVC;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.EVCView;

public class EVCConfigDialogModel extends DialogModel {

	/**
	 * Set only when the view has a selection; getEvcAid and getEvcId read it, so they need a
	 * selected EVC.
	 */
	protected EVC modelEvc;
        /**
         * Pending values from the setters; performEdit sends these, not the values of modelEvc.
         */
        protected String evcAid,evcId;
	
	public EVCConfigDialogModel() {
	}
      
	
	/*********************************************************************   OVERRIDES  ****************************************************************************/
	
	
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view) {
		if(((EVCView)view).getSelectedEntities()!=null && ((EVCView)view).getSelectedEntities().length > 0){
                        modelEvc = ((EVCView)view).getSelectedEVC();
                       
		}
                	
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		             if(this.isEdit()){
                              // Passes the pending AID and ID plus the edit flag, so the EVC set
                              // itself tells editing from adding.
                              ne.getMEFSet().getEVCSet().updateEVC(evcAid,evcId,this.isEdit());
                      }else{
			  ne.getMEFSet().getEVCSet().updateEVC(evcAid,evcId,this.isEdit());
                      }
		
		return true;
	}

	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
	}
	
        
	public void setEVCAid(String newValue){
                
		evcAid=newValue;
                
	}
        public void setEvcId(String newValue){
                  evcId=newValue;
        }
	
        public String getEvcAid(){
                return modelEvc.getEvcAid();
        
        }
        public String getEvcId(){
                return  modelEvc.getEvcId();
        }
          @Override
          public MetaLightNE getMetaLightNE(){
                return ne;
                
        }
      
        /**
         * Returns every EVC held in the node's EVC set.
         */
        public IEVC[] getEVC(){
              return ne.getMEFSet().getEVCSet().getEVCs();
       }
  
}
