/*
 * Drives the reboot dialog for the detected CPE selected in the list view, forwarding reboot and
 * cancel requests to it and reporting its download, invoke and restore state. With no selection,
 * the actions are skipped but still return true, and every state query reports true.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.zalvaLix.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * RemoteObject for the detected CPE Reboot Dialog
 */
public class DetectedCPERebootDialogModel extends AbstractSystemRebootDialogModel {

	private DetectedCPE detectedCPE;

	public DetectedCPERebootDialogModel() {

	}
	public void initFromView(ConfigView view){
		super.initFromView(view);
		detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
	}

	public boolean performEdit() {
		if(detectedCPE != null){
			// phase is the inherited reboot phase, passed to the CPE unchanged.
			detectedCPE.sendRebootToAgent(phase);
		}
		return true;
	}
	
	public boolean performCancelSoftware() {
		if(detectedCPE != null){
			detectedCPE.sendCancelSoftware();
		}
		return true;
	}	
		
	public boolean isDownloading() {
		if(detectedCPE != null){
			return detectedCPE.isDownloading();
		}
		// Without a CPE, every state query answers true.
		return true;
	}
	
	public boolean isInvoked() {
		if(detectedCPE != null){
			return detectedCPE.isInvoked();
		}
		return true;
	}
	
	public Object[] getTitleParams() {
		Object[] params = new Object[1];
		// Relies on initFromView having found a selection; the HSL aid is the only title argument.
		params[0]=detectedCPE.getHslAid().toString();
		return params;
	}


	public boolean isRestoring() {
		if(detectedCPE != null){
			return detectedCPE.isRestoring();
		}
		return true;
	}

	@Override
	public boolean isInvoking() {
		if(detectedCPE != null){
			return detectedCPE.isInvoking();
		}
		return true;
	}



}
