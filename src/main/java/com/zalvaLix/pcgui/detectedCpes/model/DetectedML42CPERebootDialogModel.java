/*
 * Drives the reboot dialog for the detected CPE selected in the list view, which initFromView
 * reads. performEdit sends a reboot carrying the dialog's phase, and performCancelSoftware sends a
 * cancel-software request. Both do nothing when no CPE is selected and still return true. The
 * state queries forward to the CPE and answer true when none is selected.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.zalvaLix.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class DetectedML42CPERebootDialogModel extends AbstractSystemRebootDialogModel
{


	private DetectedCPE detectedCPE;


	public void initFromView(ConfigView view){
		super.initFromView(view);
		detectedCPE =((DetectedML42CPEListView)view).getSelectedML42DetectedCPE();
	}

	/**
	 * perform reboot to agent
	 */

	public boolean performEdit()
	{
		if (detectedCPE!=null)
		{
			// phase is held by the superclass dialog model.
			detectedCPE.sendRebootToAgentML42CPE(this.phase);

		}
			return true;
	}

	public boolean performCancelSoftware(){
		if (detectedCPE!=null)
		{
			detectedCPE.sendCancelSoftware();

		}
			return true;
	}
	/*
	 * to check if the detected cpe in downloading.
	 */

	public boolean isDownloading(){
		if (detectedCPE!=null)
			return detectedCPE.isDownloading();
		else
			return true;

	}
	/*
	 * to check if the detected cpe actually invoked the software.
	 */

	public boolean isInvoked(){
		if (detectedCPE!=null)
			return detectedCPE.isInvoked();
		else
			return true;

	}

	public Object[] getTitleParams() {
		// The title parameter is the selected CPE's HSL AID as text.
		return new Object[] { detectedCPE.getHslAid().toString() };
	}

	public boolean isRestoring(){
		if (detectedCPE!=null)
			return detectedCPE.isRestoring();
		else
			return true;
	}
	public boolean isInvoking(){
		if (detectedCPE!=null)
			return detectedCPE.isInvoking();
		else
			return true;
	}

}
