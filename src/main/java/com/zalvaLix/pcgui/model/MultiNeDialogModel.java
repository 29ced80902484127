/*
 * Dialog model that carries a network element's key, TID and an editable flag, plus references to
 * the element itself. The concrete MetaLightNE is taken from a config view or from
 * initAndPerformEdit, while initAndPerformEditIMetalighNE stores the interface form in its own
 * field. performEdit does no work and reports success.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.view.ConfigView;

public class MultiNeDialogModel  extends DialogModel
implements IMultiDialogModel{
	
	  protected boolean isEditable;
	  
	  protected String neKey;
	  public void setNEKey(String key) {
			this.neKey = key;
	  }

	  public String getNEKey() {
		return neKey;
	  }

	  protected String neTid;
	  public void setNETid(String tid) {
			this.neTid = tid;
	  }

	  public String getNETid() {
		return neTid;
	  }
  
  protected MetaLightNE metaLightNE;
  
  protected IMetaLightNE iMetaLightNE;
  
	public void initFromView(ConfigView view) {
	  ConfigScreenModel model = view.getModel();
	  // The element is set before super.initFromView runs. The view model's element must be a
	  // MetaLightNE, because it is cast here.
	  this.metaLightNE = (MetaLightNE) model.getMetaLightNE(); 
	  super.initFromView(view);
	}

	  public boolean performEdit() {
		return true;
	  }
	  
	  public void initAndPerformEdit(IMetaLightNE metaLightNE) {
	    // The argument must be a MetaLightNE, since it is cast before it is stored.
	    this.metaLightNE = (MetaLightNE) metaLightNE; 
	    performEdit();
	  }

	  public Object[] getTitleParams() {
		return super.getTitleParams();
	  }
	  
	  public boolean isEdit() {return isEditable;}
	  
	  public void setIsEdit(boolean isEdit) {isEditable = isEdit;}
	  
	public MetaLightNE getMetaLightNE() {
		return metaLightNE;

	}

	  public void delete(IMetaLightNE metaLightNE){
	  }

	  /**
	   * Always returns true, regardless of the isEditable flag that isEdit returns.
	   */
	  public boolean isEditable(){
	    return true;
	  }

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		// Stores the element in the interface-typed field, leaving metaLightNE and getMetaLightNE
		// unchanged.
		this.iMetaLightNE = metaLightNE; 
		performEdit();
		
	}
}
