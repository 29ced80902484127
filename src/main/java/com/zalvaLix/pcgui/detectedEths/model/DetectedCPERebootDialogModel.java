/*
 * Dialog model for rebooting the CPE selected in a DetectedCPEsListView or cancelling its software
 * operation. Every action and status query passes through to that CPE. With none selected, actions
 * do nothing and every boolean method returns true.
 */
package com.zalvaLix.pcgui.detectedEths.model;

import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.zalvaLix.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class DetectedCPERebootDialogModel
	extends AbstractSystemRebootDialogModel
{
	private DetectedCPE detectedCPE;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must be a DetectedCPEsListView, or the cast throws ClassCastException.
		detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
	}

	public boolean performEdit() {
		if(detectedCPE != null)
			detectedCPE.sendRebootToAgent(phase);
		return true;
	}
	
	public boolean performCancelSoftware() {
		if(detectedCPE != null)
 			detectedCPE.sendCancelSoftware();
		return true;
	}
	
	public boolean isDownloading() {
		if(detectedCPE != null)
  			return detectedCPE.isDownloading();
		return true;
	}
	
	public boolean isInvoked() {
		if(detectedCPE != null)
  			return detectedCPE.isInvoked();
		return true;
	}
	
	public Object[] getTitleParams() {
		// Needs a selected CPE; unlike the other methods, this one has no null check.
		return new Object [] {detectedCPE.getHslAid().toString()};
	}

	public boolean isRestoring() {
		if(detectedCPE != null)
	 			return detectedCPE.isRestoring();
		return true;
	}
	
	public boolean isInvoking() {
		if(detectedCPE != null)
 			return detectedCPE.isInvoking();
		return true;
	}
}
