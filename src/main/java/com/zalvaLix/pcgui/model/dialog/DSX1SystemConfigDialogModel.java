package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * Data Model for the DSX1 config Dialog.
 *
 */
public class DSX1SystemConfigDialogModel extends DialogModel {
     
	/**
	 * Reads straight through to the NE system parameters; nothing is cached in this model, so the
	 * value is whatever the parameters hold now.
	 */
	public DSX1TYPE getDsx1Type() {
		return getMetaLightNE().getSystemParams().getDsx1Type();
	}

	public void setDsx1Type(DSX1TYPE type) {
		 getMetaLightNE().getSystemParams().setDsx1Type(type);
	}

	public Integer getCesJBufSize() {
		return getMetaLightNE().getSystemParams().getCesJBufSize();
	}
	
	public void setCesJBufSize(Integer size) {
		getMetaLightNE().getSystemParams().setCesJBufSize(size);
	}
	  
	
	public Integer getCesLoadByFrames() {
		return getMetaLightNE().getSystemParams().getCesLoadByFrames();
	}
	
	public void setCesLoadByFrames(Integer type) {
		 getMetaLightNE().getSystemParams().setCesLoadByFrames(type);
	}
	
	public Integer getCesLoadByBytes() {
		return getMetaLightNE().getSystemParams().getCesLoadByBytes();
	}
	
	public void setCesLoadByBytes(Integer type) {
		 getMetaLightNE().getSystemParams().setCesLoadByBytes(type);
	}
	
	public String getTID() {
		return getMetaLightNE().getSystemParams().getTID();
	}
  
	/**
	 * Perform the edit operation
	 */
	public boolean performEdit() {
		// Asks the system parameters to push the edit with true; always reports success, so a
		// failure has to come from an exception thrown there.
		getMetaLightNE().getSystemParams().doEditSystem(true);    
		return true;
	}
		 
	public Object[] getTitleParams() {
		// Title arguments in order: node configuration, then TID.
		return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() }; 
	}
	
	/**
	 * Returns true if a system software download / reset copy revision is in progress.
	 */
	public boolean isDownloading() {
		//Check if software is being downloaded or the NE is cpy_rev in progress
		return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress()) == SWStatus.LOADING;
	}
	
}
